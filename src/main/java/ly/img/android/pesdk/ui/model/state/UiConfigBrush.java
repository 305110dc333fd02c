/*
 * Holds the brush tool's settings: a palette of color items, the quick-option and option button
 * lists, an optional default color, and the hardness and size ranges. Each setting lives in a
 * SettingEntry delegate that is read and written through getValue/setValue with the matching
 * Kotlin property reference from PROPERTIES, so every accessor depends on the array order built in
 * the static block. The constructor lets the superclass take the parcel, then builds both button
 * lists and refills the palette with a pipette entry followed by fifteen fixed colors.
 * resolveBrushColor takes the stored default or derives one from that palette and stores it.
 */
package ly.img.android.pesdk.ui.model.state;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.panels.items.ColorItem;
import ly.img.android.pesdk.ui.panels.items.BrushColorOption;
import ly.img.android.pesdk.ui.panels.items.ColorPipetteItem;
import ly.img.android.pesdk.ui.panels.items.OptionItem3;
import ly.img.android.pesdk.ui.panels.items.QuickItem;
import ly.img.android.pesdk.ui.panels.items.QuickOptionItem2;
import ly.img.android.pesdk.ui.panels.items.SpaceFillItem;
import ly.img.android.pesdk.ui.panels.items.SpaceOption;
import ly.img.android.pesdk.ui.panels.items.QuickToggleItem;
import ly.img.android.pesdk.utils.DataSourceArrayList;
import ly.img.android.pesdk.backend.model.config.ColorValue;

/**
 * Configuration class to modify the UI to your needs.
 * <br>This UiConfigBrush contains the option list, the quick option list and the color list.
 * It also contains the size and hardness ranges of the brush.
 */
public final class UiConfigBrush extends ImglySettings {

    /**
     * Kotlin property references passed as the second argument of every delegate call; each getter
     * and setter hard-codes its index, so reordering this array pairs settings with the wrong
     * reference.
     */
    static final KProperty[] PROPERTIES;

    static {
        // Eight slots, covering the highest index read, PROPERTIES[7]; indices 0 to 5 hold mutable
        // references and 6 and 7 read-only ones for the two button lists, which have getters only.
        KProperty[] properties = new KProperty[8];
        // The name and JVM signature string must match the getter declared below; for example,
        // "getMaximumHardness()F" describes a method returning a primitive float.
        MutablePropertyReference1Impl colorListProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(UiConfigBrush.class), "colorList",
                "getColorList()Lly/img/android/pesdk/utils/DataSourceArrayList;");
        Reflection.mutableProperty1(colorListProperty);
        properties[0] = colorListProperty;
        MutablePropertyReference1Impl defaultBrushColorProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(UiConfigBrush.class), "defaultBrushColor",
                "getDefaultBrushColor()Ljava/lang/Integer;");
        Reflection.mutableProperty1(defaultBrushColorProperty);
        properties[1] = defaultBrushColorProperty;
        MutablePropertyReference1Impl maximumHardnessProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(UiConfigBrush.class), "maximumHardness",
                "getMaximumHardness()F");
        Reflection.mutableProperty1(maximumHardnessProperty);
        properties[2] = maximumHardnessProperty;
        MutablePropertyReference1Impl minimumHardnessProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(UiConfigBrush.class), "minimumHardness",
                "getMinimumHardness()F");
        Reflection.mutableProperty1(minimumHardnessProperty);
        properties[3] = minimumHardnessProperty;
        MutablePropertyReference1Impl maximumSizeProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(UiConfigBrush.class), "maximumSize",
                "getMaximumSize()F");
        Reflection.mutableProperty1(maximumSizeProperty);
        properties[4] = maximumSizeProperty;
        MutablePropertyReference1Impl minimumSizeProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(UiConfigBrush.class), "minimumSize",
                "getMinimumSize()F");
        Reflection.mutableProperty1(minimumSizeProperty);
        properties[5] = minimumSizeProperty;
        PropertyReference1Impl quickOptionListProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UiConfigBrush.class), "quickOptionList",
                "getQuickOptionList()Lly/img/android/pesdk/utils/DataSourceArrayList;");
        Reflection.property1(quickOptionListProperty);
        properties[6] = quickOptionListProperty;
        PropertyReference1Impl optionListProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UiConfigBrush.class), "optionList",
                "getOptionList()Lly/img/android/pesdk/utils/DataSourceArrayList;");
        Reflection.property1(optionListProperty);
        properties[7] = optionListProperty;
        PROPERTIES = properties;
    }

    /**
     * Rebuilds an instance by passing the parcel to the Parcel constructor, which hands it to the
     * superclass before creating the default lists.
     */
    public static final Parcelable.Creator<UiConfigBrush> CREATOR = new Parcelable.Creator<UiConfigBrush>() {
        public UiConfigBrush createFromParcel(Parcel source) {
            return new UiConfigBrush(source);
        }

        public UiConfigBrush[] newArray(int size) {
            return new UiConfigBrush[size];
        }
    };

    /**
     * Field initializers run after the superclass constructor but before the constructor body, so
     * this delegate already exists when the body calls setColorList.
     */
    private final SettingEntry colorList = new SettingDelegate<>(new DataSourceArrayList<>(), DataSourceArrayList.class,
            RevertStrategy.PRIMITIVE, true, new String[0]);
    /**
     * Starts as null, meaning no default color is chosen; resolveBrushColor fills it on first use.
     */
    private final SettingEntry defaultBrushColor = new SettingDelegate<>(null, Integer.class, RevertStrategy.PRIMITIVE, true, new String[0]);

    /**
     * Hardness range defaults to 0.01 up to 1.0.
     */
    private final SettingEntry maximumHardness = new SettingDelegate<>(1.0f, Float.class, RevertStrategy.PRIMITIVE, true, new String[0]);
    private final SettingEntry minimumHardness = new SettingDelegate<>(0.01f, Float.class, RevertStrategy.PRIMITIVE, true, new String[0]);

    /**
     * Size range defaults to 0.0 up to 0.125.
     */
    private final SettingEntry maximumSize = new SettingDelegate<>(0.125f, Float.class, RevertStrategy.PRIMITIVE, true, new String[0]);
    private final SettingEntry minimumSize = new SettingDelegate<>(0.0f, Float.class, RevertStrategy.PRIMITIVE, true, new String[0]);


    /**
     * Has no initializer so the constructor can assign it once its default items are built; as a
     * final field it is assigned in the Parcel constructor, which the no-arg constructor also
     * reaches.
     */
    private final SettingEntry quickOptionList;

    private final SettingEntry optionList;

    /**
     * The delegate returns a plain Object, so it is cast back to the list type; a stored value
     * that is not a DataSourceArrayList would throw ClassCastException here.
     */
    public final DataSourceArrayList<OptionItem3> getOptionList() {
        return (DataSourceArrayList<OptionItem3>) optionList.getValue(this, PROPERTIES[7]);
    }

    /**
     * Returns the same object the private getter does, typed as ArrayList; DataSourceArrayList is
     * assignable to ArrayList, so no conversion takes place.
     */
    public final ArrayList<ColorItem> getColors() {
        return getColorList();
    }

    private final DataSourceArrayList<ColorItem> getColorList() {
        return (DataSourceArrayList<ColorItem>) colorList.getValue(this, PROPERTIES[0]);
    }

    public final DataSourceArrayList<OptionItem3> getQuickOptionList() {
        return (DataSourceArrayList<OptionItem3>) quickOptionList.getValue(this, PROPERTIES[6]);
    }

    private final void setColorList(DataSourceArrayList<ColorItem> value) {
        colorList.setValue(this, PROPERTIES[0], value);
    }

    /**
     * The delegate yields a boxed value, so it is read as Number and unboxed to float; the other
     * three float getters follow the same pattern with their own index.
     */
    public final float getMaximumHardness() {
        return ((Number) maximumHardness.getValue(this, PROPERTIES[2])).floatValue();
    }

    public final float getMaximumSize() {
        return ((Number) maximumSize.getValue(this, PROPERTIES[4])).floatValue();
    }

    public final float getMinimumHardness() {
        return ((Number) minimumHardness.getValue(this, PROPERTIES[3])).floatValue();
    }

    public final float getMinimumSize() {
        return ((Number) minimumSize.getValue(this, PROPERTIES[5])).floatValue();
    }

    /**
     * Stays null until a value is stored, which is the condition resolveBrushColor tests.
     */
    private final Integer getDefaultBrushColor() {
        return (Integer) defaultBrushColor.getValue(this, PROPERTIES[1]);
    }

    private final void setDefaultBrushColor(Integer value) {
        defaultBrushColor.setValue(this, PROPERTIES[1], value);
    }

    /**
     * Returns the default brush color. If none is set, the first color of the color list
     * that is not a pipette item is taken and stored as default; -1 if there is none.
     *
     * @see ColorPipetteItem
     */
    public final int resolveBrushColor() {
        // A non-null stored default skips the whole palette search.
        Integer defaultBrushColor = getDefaultBrushColor();
        if (defaultBrushColor == null) {
            // An empty palette cannot supply a color, so that case ends in the exception below
            // instead of a return value.
            if (getColorList().size() > 0) {
                ColorItem other = null;
                // Walks the palette in order and stops at the first entry that is not a pipette
                // item; with the default palette, index 0 is the pipette, so the white entry at
                // index 1 is chosen.
                for (ColorItem colorItem : getColorList()) {
                    if (!(colorItem instanceof ColorPipetteItem)) {
                        other = colorItem;
                        break;
                    }
                }
                // A value is stored only when an item was found and its ColorValue is non-null;
                // saving it through setDefaultBrushColor lets later calls return through the early
                // null check.
                if (other != null) {
                    ColorValue color = other.getColor();
                    if (color != null) {
                        int resolvedColor = color.getValue();
                        setDefaultBrushColor(resolvedColor);
                        return resolvedColor;
                    }
                }
                // Reached when every entry is a pipette item or the first other item has a null
                // color; nothing is stored, so the next call searches again.
                return -1;
            } else {
                // An unchecked RuntimeException, so callers are not forced to catch it.
                throw new RuntimeException(
                        "The UiConfigBrush.colorList is empty, please provide at minimum one item or set UiConfigBrush.setDefaultBrushColor(String id)");
            }
        }


        return getDefaultBrushColor();
    }

    /**
     * The superclass gets the parcel first, and may get null when reached from the no-arg
     * constructor; the body then builds the default button lists and palette.
     */
    public UiConfigBrush(Parcel parcel) {
        super(parcel);

        // Filled in insertion order: a delete item, a SpaceOption, a SpaceFillItem, a
        // bring-to-front item, a second SpaceFillItem, then two QuickToggleItem entries with undo
        // and redo icons.
        DataSourceArrayList quickOptions = new DataSourceArrayList<>();
        quickOptions.add(
                new QuickItem(
                        7,
                        R.string.pesdk_brush_button_delete,
                        ImageSource.create(R.drawable.imgly_icon_delete)
                )
        );
        quickOptions.add(new SpaceOption(48));
        quickOptions.add(new SpaceFillItem(1));
        quickOptions.add(
                new QuickOptionItem2(
                        6,
                        R.string.pesdk_brush_button_bringToFront,
                        ImageSource.create(R.drawable.imgly_icon_to_front)
                )
        );
        quickOptions.add(new SpaceFillItem(1));
        quickOptions.add(new QuickToggleItem(3, R.drawable.imgly_icon_undo, false));
        quickOptions.add(new QuickToggleItem(2, R.drawable.imgly_icon_redo, false));
        // The delegate is built with this populated list as its default value.
        quickOptionList = new SettingDelegate<>(quickOptions, DataSourceArrayList.class, RevertStrategy.PRIMITIVE, true, new String[0]);


        // Filled in insertion order: a BrushColorOption, then two OptionItem3 entries labelled for
        // size and hardness.
        DataSourceArrayList options = new DataSourceArrayList<>();
        options.add(new BrushColorOption(4, 0));
        options.add(
                new OptionItem3(
                        1,
                        R.string.pesdk_brush_button_size,
                        ImageSource.create(R.drawable.imgly_icon_option_align_resize)
                )
        );
        options.add(
                new OptionItem3(
                        5,
                        R.string.pesdk_brush_button_hardness,
                        ImageSource.create(R.drawable.imgly_icon_option_hardness)
                )
        );
        // As with the quick options, the populated list becomes the delegate's default value.
        optionList = new SettingDelegate<>(options, DataSourceArrayList.class, RevertStrategy.PRIMITIVE, true, new String[0]);


        // Replaces the list from the colorList initializer with a fresh one; the following adds go
        // through getColorList, so they land in whatever list the delegate now holds.
        setColorList(new DataSourceArrayList<ColorItem>());

        // resolveBrushColor skips this pipette entry, so the next item, white, becomes the default
        // brush color unless one is set; putting another color second changes that default.
        getColorList().add(new ColorPipetteItem(R.string.pesdk_common_title_pipettableColor));
        getColorList().add(new ColorItem(R.string.pesdk_common_title_whiteColor, new ColorValue(Color.WHITE)));
        getColorList().add(new ColorItem(R.string.pesdk_common_title_grayColor, new ColorValue(Color.rgb(125, 125, 125))));
        getColorList().add(new ColorItem(R.string.pesdk_common_title_blackColor, new ColorValue(Color.BLACK)));
        getColorList().add(new ColorItem(R.string.pesdk_common_title_lightBlueColor, new ColorValue(Color.rgb(102, 204, 255))));
        getColorList().add(new ColorItem(R.string.pesdk_common_title_blueColor, new ColorValue(Color.rgb(102, 134, 255))));
        getColorList().add(new ColorItem(R.string.pesdk_common_title_purpleColor, new ColorValue(Color.rgb(134, 102, 255))));
        getColorList().add(new ColorItem(R.string.pesdk_common_title_orchidColor, new ColorValue(Color.rgb(189, 103, 227))));
        getColorList().add(new ColorItem(R.string.pesdk_common_title_pinkColor, new ColorValue(Color.rgb(255, 101, 203))));
        getColorList().add(new ColorItem(R.string.pesdk_common_title_redColor, new ColorValue(Color.rgb(231, 80, 80))));
        getColorList().add(new ColorItem(R.string.pesdk_common_title_orangeColor, new ColorValue(Color.rgb(242, 136, 85))));
        getColorList().add(new ColorItem(R.string.pesdk_common_title_goldColor, new ColorValue(Color.rgb(254, 204, 102))));
        getColorList().add(new ColorItem(R.string.pesdk_common_title_yellowColor, new ColorValue(Color.rgb(255, 247, 99))));
        getColorList().add(new ColorItem(R.string.pesdk_common_title_oliveColor, new ColorValue(Color.rgb(203, 255, 101))));
        getColorList().add(new ColorItem(R.string.pesdk_common_title_greenColor, new ColorValue(Color.rgb(156, 239, 150))));
        getColorList().add(new ColorItem(R.string.pesdk_common_title_aquamarinColor, new ColorValue(Color.rgb(84, 255, 234))));

    }

    /**
     * Passes a null parcel, so both ways of creating the object run the same default setup.
     */
    public UiConfigBrush() {
        this(null);
    }
}
