/*
 * Stores settings as delegated properties, one SettingDelegate each, registered in the entries
 * list in creation order. That order is the shared key for everything else. collectValues and
 * restoreValues match dump slots to it, writeToParcel writes one ParcelCache per entry in it, and
 * restored caches are handed back by index. resetEntries moves each delegate from its initial
 * state into LOCKED or UNLOCKED according to isEditable, and that state decides whether later
 * writes are stored or ignored.
 */
package ly.img.android.pesdk.backend.model.state.manager

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import java.io.Serializable
import kotlin.reflect.KProperty
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.utils.parcel.SimpleParcelable

abstract class ImglySettings : Settings<Enum<*>> {

    private var changed: Boolean = false

    val isChanged: Boolean get() = changed

    private val entries = ArrayList<SettingEntry<*>>()
    /**
     * Built once, on first access, with one notifyOnChange flag per entry registered at that
     * moment; delegates created afterwards have no slot in it.
     */
    protected val lockFlags: Array<Boolean> by lazy {
        Array(entries.size) { i -> entries[i].isNotifyOnChange() }
    }
    /**
     * Filled by the parcel constructor in the same order as entries; a slot is set to null once
     * its value has been applied.
     */
    private val parcelCaches = mutableListOf<ParcelCache?>()

    inner class SettingDelegate<T : Any?>(
        initialValue: T?,
        private val valueClass: Class<*>?,
        private val revertStrategy: RevertStrategy,
        private val notifyOnChange: Boolean,
        private vararg val callOnChange: String
    ) : SettingEntry<T> {

        override var isAssigned = false

        override var value: T? = initialValue

        private var lockedValue: T? = initialValue

        private var lockState: LockState = LockState.UNINITIALIZED

        init {
            // entries.size before adding itself is this delegate's own index, so the third
            // delegate created reads parcelCaches[2]; a cached value found there counts as
            // assigned.
            val parcelCache = parcelCaches.elementAtOrNull(entries.size)
            if (parcelCache != null) {
                restoreFromCache(parcelCache)
                parcelCaches[entries.size] = null
                isAssigned = true
            }
            entries.add(this)

            // Becomes true as soon as any entry uses a revert strategy other than NONE, and never
            // goes back to false here.
            changed = isChanged || revertStrategy != RevertStrategy.NONE
        }

        override fun getValueClass(): Class<*>? {
            return valueClass
        }

        // For an editable instance, reads return value again. Otherwise the value is locked as it
        // is: lockedValue takes it, and reads return lockedValue from then on.
        override fun resetState() {
            if (isEditable) {
                this.lockedValue = null
                this.lockState = LockState.UNLOCKED
            } else {
                this.lockedValue = this.value
                this.lockState = LockState.LOCKED
            }

        }

        // Always returns true, so restoreValues reports a change whenever at least one entry
        // exists. SETTINGS_LIST_REVERT refills the current list in place, REVERTIBLE_INTERFACE
        // lets the current object revert itself, NONE keeps the value, and any other strategy
        // replaces the value.
        override fun restoreFromDump(dump: Any?): Boolean {
            val valueTmp = Settings.SaveState.restoreValue(dump, revertStrategy)

            when (revertStrategy) {
                RevertStrategy.SETTINGS_LIST_REVERT -> {
                    // Restore other data type
                    @Suppress("UNCHECKED_CAST")
                    val value = value as MutableList<Settings<*>>
                    // The existing list object is emptied and refilled, not swapped, so anything
                    // holding the same list sees the restored items; elements that are not
                    // ListItem are skipped, and prepare runs before layerSettings is read.
                    value.clear()
                    val list = dump as List<*>
                    list.forEach {
                        if (it is Settings.SaveState.ListItem) {
                            it.prepare()
                            value.add(it.layerSettings)
                        }
                    }
                }
                RevertStrategy.REVERTIBLE_INTERFACE -> {
                    @Suppress("UNCHECKED_CAST")
                    (value as? Revertible)?.revert(valueTmp)
                }
                RevertStrategy.NONE -> return true
                else -> {

                    @Suppress("UNCHECKED_CAST")
                    value = valueTmp as T?
                }
            }

            return true
        }


        override fun toDump() = Settings.SaveState.saveValue(value, revertStrategy)

        @Suppress("EXPOSED_PARAMETER_TYPE")
        override fun restoreFromCache(parcelCache: ParcelCache) {
            @Suppress("UNCHECKED_CAST")
            if (valueClass != null) {
                if (MutableCollection::class.java.isAssignableFrom(valueClass)) {
                    val collection = valueClass.newInstance() as MutableCollection<Any>
                    collection.addAll(parcelCache.value as Collection<Any>)
                    value = collection as T
                } else {
                    value = parcelCache.value as T
                }
            }
        }

        // UNINITIALIZED and UNLOCKED read the live value; LOCKED reads the snapshot that
        // resetState took.
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Settings<*>, property: KProperty<*>): T =
            if (lockState == LockState.UNLOCKED || lockState == LockState.UNINITIALIZED) {
                value as T
            } else {
                lockedValue as T
            }

        // LOCKED drops the write after logging. UNLOCKED sets isAssigned only for notifyOnChange
        // entries whose value changes by equals, keeps it set afterwards, and dispatches every
        // callOnChange event in order even when the value is equal. UNINITIALIZED clears
        // isAssigned, so writes before resetState do not count as assignments.
        override fun setValue(thisRef: Settings<*>, property: KProperty<*>, newValue: T?) {
            when (lockState) {
                LockState.LOCKED -> {
                    Log.i(
                        "IMGLY",
                        "INFO: Your current licence, doesn't allow to edit ${thisRef.javaClass.simpleName}. Your changes are ignored"
                    )
                }
                LockState.UNLOCKED -> {
                    isAssigned = isAssigned || (notifyOnChange && value != newValue)
                    value = newValue
                    for (s in callOnChange) {
                        this@ImglySettings.dispatchEvent(s)
                    }
                }
                LockState.UNINITIALIZED -> {
                    isAssigned = false
                    value = newValue
                }
            }
        }

        override fun isNotifyOnChange(): Boolean {
            return notifyOnChange
        }
    }

    override fun resetEntries() {
        super.resetEntries()
        entries.forEach { it.resetState() }
    }

    override fun collectValues(): Array<Any?> {
        return Array(entries.size) { i -> entries[i].toDump() }
    }

    protected open val isEditable: Boolean get() = true


    override fun hasAssignedValue(): Boolean = entries.any { it.isAssigned }

    /**
     * Slot i of dump goes to entries[i], so the dump must have at least entries.size elements in
     * the order collectValues produced them.
     */
    override fun restoreValues(dump: Array<Any?>): Boolean {
        var dirty = false
        for (i in entries.indices) {
            if (entries[i].restoreFromDump(dump[i])) {
                dirty = true
            }
        }
        return dirty
    }

    // Parcelable snapshot of a single entry's value class and value
    protected class ParcelCache : SimpleParcelable {
        private val valueClass: Class<*>?
        @Suppress("MemberVisibilityCanPrivate")
        val value: Any?

        constructor(entry: SettingEntry<*>) {
            valueClass = entry.getValueClass()
            // Without a value class no value is carried, and it reads back as null.
            value = if (valueClass != null) {
                entry.value
            } else {
                null
            }
        }

        constructor(parcel: Parcel) {
            // Reads in the order writeToParcel wrote: first the class, then a value only when the
            // class is non-null.
            valueClass = parcel.readSerializable() as? Class<*>
            value = if (valueClass != null) {
                // Values whose class is itself a Class type go through the serializable path; all
                // others use readValue with the value class's loader.
                if (Class::class.java.isAssignableFrom(valueClass)) {
                    parcel.readSerializable()
                } else {
                    parcel.readValue(valueClass.classLoader)
                }
            } else {
                null
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(valueClass)
            if (valueClass != null) {
                if (Class::class.java.isAssignableFrom(valueClass)) {
                    dest.writeSerializable(value as Serializable?)
                } else {
                    dest.writeValue(value)
                }
            }
        }

        companion object {

            @SuppressWarnings("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<ParcelCache> =
                object : Parcelable.Creator<ParcelCache> {

                    override fun createFromParcel(parcel: Parcel): ParcelCache {
                        return ParcelCache(parcel)
                    }

                    override fun newArray(size: Int): Array<ParcelCache?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    constructor() : super()

    /**
     * Reads what writeToParcel added after the superclass data: a count, then that many
     * ParcelCache objects.
     */
    protected constructor(parcel: Parcel?) : super(parcel) {
        if (parcel != null) {
            val classLoader = ParcelCache::class.java.classLoader
            val cacheSize = parcel.readInt()

            for (i in 0 until cacheSize) {
                parcelCaches.add(parcel.readParcelable<ParcelCache>(classLoader))
            }

            // Applies caches to entries that already exist and clears each slot used, so a
            // delegate's init block cannot apply the same cache a second time; each entry present
            // here needs a non-null cache at its index.
            entries.forEachIndexed { index, settingDelegate ->
                settingDelegate.restoreFromCache(parcelCaches[index]!!)
                parcelCaches[index] = null
            }

        }
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // The count comes first so the parcel constructor knows how many caches to read back.
        dest.writeInt(entries.size)
        for (entry in entries) {
            dest.writeParcelable(ParcelCache(entry), 0)
        }
    }

    /**
     * Every delegate starts as UNINITIALIZED and leaves it only through resetState.
     */
    private enum class LockState {
        UNLOCKED, LOCKED, UNINITIALIZED
    }

    /**
     * Contract between ImglySettings and its delegates; value is the raw stored value, while
     * getValue applies the lock state.
     */
    interface SettingEntry<T : Any?> {
        val isAssigned: Boolean
        fun resetState()
        fun toDump(): Any?
        fun restoreFromDump(dump: Any?): Boolean
        @Suppress("EXPOSED_PARAMETER_TYPE")
        fun restoreFromCache(parcelCache: ParcelCache)
        val value: T?
        fun getValueClass(): Class<*>?
        fun isNotifyOnChange(): Boolean
        operator fun getValue(thisRef: Settings<*>, property: KProperty<*>): T?
        operator fun setValue(thisRef: Settings<*>, property: KProperty<*>, newValue: T?)
    }
}
