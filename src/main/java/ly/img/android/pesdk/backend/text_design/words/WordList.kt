package ly.img.android.pesdk.backend.text_design.words

class WordList : ArrayList<String> {
  constructor(c: Collection<String>) : super(c)
  constructor() : super()

  /**
   * Capacity is reserved up front, then init is called for each index from 0 to size - 1 in order.
   */
  constructor(size: Int, init: (index: Int) -> String) : super(size) {
    for (i in 0 until size) { add(init(i)) }
  }

  fun toLowerCaseList() =
    WordList(size) { get(it).lowercase() }

  fun toUpperCaseList() =
    WordList(size) { get(it).uppercase() }

  fun totalCharCount(): Int {
    var count = 0
    for(word in this) count += word.length
    return count
  }

  /**
   * Words are spread in order, and the first totalSize % groupCount groups get one extra word. For
   * example, 7 words in 3 groups gives 3, 2 and 2 words. With more groups than words, the trailing
   * groups are empty strings. A groupCount of 0 throws ArithmeticException.
   */
  fun splitIntoGroups(groupCount: Int): List<String> {
    val result = ArrayList<String>(groupCount)
    val totalSize = size
    val wordsPerGroup = totalSize / groupCount
    //The remainder are handled by giving some of the first groups an extra word
    var extra = totalSize.rem(groupCount)
    var startIndex = 0

    for(i in 0 until groupCount) {
      var groupText = ""
      val endIndex = minOf(startIndex + wordsPerGroup + if(i < extra) 1 else 0, totalSize)
      for (index in startIndex until endIndex) {
        //This if-check makes sure no empty space is put at the beginning of the string
        groupText += if(index == startIndex) get(index) else " " + get(index)
      }
      result += groupText
      startIndex = endIndex
    }

    return result
  }

  fun addWords(text: String) {
    val words = ArrayList<String>()
    val strings = text.split(" ")
    // Splitting on a single space yields empty strings for leading, trailing or repeated spaces,
    // and those are dropped. Tabs and newlines stay inside words.
    strings.forEach { if(it != " " && it != "") words += it }
    addAll(words)
  }
}
