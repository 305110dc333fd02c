package ly.img.android.pesdk.backend.text_design.model

import ly.img.android.state.keys.ImageSize

/**
 * SizeValue is a settings size object.
 *
 * @param width The width of the object
 * @param height The height of the object
 */
class SizeValue(val width: Float, var height: Float) {
  /**
   * Returns the aspect ratio of the size.
   *
   * @return The aspect ratio
   */
  val aspectRatio: Float
    get() = width / height

  /**
   * SizeValue is a settings size object.
   *
   * @param size The size with width and height
   */
  constructor(size: ImageSize) : this(size.width.toFloat(), size.height.toFloat())

  /**
   * Equality needs the same runtime class, so a subclass instance never equals a plain SizeValue;
   * width and height must then match exactly as floats.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || javaClass != other.javaClass) return false

    other as SizeValue

    if (width != other.width) return false
    if (height != other.height) return false

    return true
  }

  /**
   * Hashes the same two fields that equals compares, so sizes that are equal hash alike.
   */
  override fun hashCode(): Int {
    var result = width.hashCode()
    result = 31 * result + height.hashCode()
    return result
  }

  override fun toString(): String {
      return "SizeValue{ width=" + width +", height=" + height + " }"
  }
}
