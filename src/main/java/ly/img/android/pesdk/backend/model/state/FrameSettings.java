/*
 * Keeps a frame layer's state: the chosen FrameAsset, the group id it came from, and its scale and
 * opacity. Each value lives in a SettingEntry accessed with the KProperty at the matching index of
 * the static delegates array. setFrameConfig records an asset together with its group and, when
 * the asset has one, its default scale. selectFrameForTransform later uses that group id to swap
 * in a frame that is compatible with the current TransformState. Both paths dispatch
 * FrameSettings.FRAME_CONFIG after writing, and a CropStateListener built from the attached
 * StateHandler serves as the renderer.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.ToolType;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.focus.CropStateListener;
import ly.img.android.pesdk.backend.model.config.FrameAsset;
import ly.img.android.pesdk.backend.model.config.TransformState;

public class FrameSettings extends LayerListSettings.LayerSettings {

  /**
   * A new instance starts with EMPTY_FRAME, group id -1, scale 0.2 and opacity 1. Only scale and
   * opacity name events in their delegates, so frame changes are dispatched explicitly by the
   * methods that write them.
   */
  private final ImglySettings.SettingEntry frameConfigProperty =
      new ImglySettings.SettingDelegate<>(FrameAsset.EMPTY_FRAME, FrameAsset.class, RevertStrategy.PRIMITIVE,
          true, new String[0]);

  private final ImglySettings.SettingEntry groupIdProperty =
      new ImglySettings.SettingDelegate<>(-1, Integer.class, RevertStrategy.PRIMITIVE, true, new String[0]);

  private final ImglySettings.SettingEntry frameScaleProperty =
      new ImglySettings.SettingDelegate<>(0.2f, Float.class, RevertStrategy.PRIMITIVE, true,
          new String[]{"FrameSettings.FRAME_SCALE"});

  private final ImglySettings.SettingEntry frameOpacityProperty =
      new ImglySettings.SettingDelegate<>(1f, Float.class, RevertStrategy.PRIMITIVE, true,
          new String[]{"FrameSettings.FRAME_OPACITY"});

  /**
   * Accessors depend on this index order: 0 frame config, 1 group id, 2 scale, 3 opacity.
   */
  static final KProperty[] delegates;

  static {
    MutablePropertyReference1Impl frameConfigValue = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(FrameSettings.class), "frameConfigValue",
        "getFrameConfigValue()Lly/img/android/pesdk/backend/model/config/FrameAsset;");
    Reflection.mutableProperty1(frameConfigValue);
    MutablePropertyReference1Impl groupId = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(FrameSettings.class), "groupId",
        "getGroupId()I");
    Reflection.mutableProperty1(groupId);
    MutablePropertyReference1Impl frameScale = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(FrameSettings.class), "frameScale",
        "getFrameScale()F");
    Reflection.mutableProperty1(frameScale);
    MutablePropertyReference1Impl frameOpacity = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(FrameSettings.class), "frameOpacity",
        "getFrameOpacity()F");
    Reflection.mutableProperty1(frameOpacity);
    delegates = new KProperty[]{frameConfigValue, groupId, frameScale, frameOpacity};
  }

  public static final Parcelable.Creator<FrameSettings> CREATOR = new Parcelable.Creator<FrameSettings>() {
    @Override
    public FrameSettings createFromParcel(Parcel source) {
      Intrinsics.checkParameterIsNotNull(source, "source");
      return new FrameSettings(source);
    }

    @Override
    public FrameSettings[] newArray(int size) {
      return new FrameSettings[size];
    }
  };

  /**
   * The layer is editable only when the handler reports the FRAME tool feature.
   */
  @Override protected final boolean isEditable() {
    return hasFeature(ToolType.FRAME);
  }

  /**
   * @return Provides the {@link FrameAsset} from state
   */
  public final FrameAsset getFrameConfig() {
    return readFrameConfig();
  }

  /**
   * Use this method to find a best fitting frame for the
   * {@link TransformSettings#getTransformState()}.
   *
   * @param transformSettings The used {@link TransformSettings}
   */
  public final void selectFrameForTransform(TransformSettings transformSettings, AssetConfig config) {
    Intrinsics.checkParameterIsNotNull(transformSettings, "transformSettings");
    Intrinsics.checkParameterIsNotNull(config, "config");

    // The transform state is read once here and used for every compatibility test in the search
    // below.
    TransformState transformState = transformSettings.getTransformState();
    // Returns without writing or dispatching when no frame is set or when the current one already
    // fits, so FRAME_CONFIG fires only on a real replacement.
    if (readFrameConfig().isEmpty() || readFrameConfig()
        .isCompatible(transformSettings.getTransformState())) {
      return;
    }

    Iterable iterable = config.getAssetList(FrameAsset.class);

    Intrinsics.checkExpressionValueIsNotNull(iterable, "config.getAssetList(FrameAsset::class.java)");
    FrameAsset foundFrame = null;
    // Picks the first asset, in list order, whose group id equals the stored one and that is
    // compatible. Example: with stored group 3 and assets [g1, g3 incompatible, g3 compatible],
    // the third asset wins.
    for (Object item : iterable) {
      FrameAsset frameAsset = (FrameAsset) item;
      Intrinsics.checkExpressionValueIsNotNull(frameAsset, "it");
      if (frameAsset.getGroupId() == readGroupId()) {
        if (frameAsset.isCompatible(transformState)) {
          foundFrame = frameAsset;
          break;
        }
      }
    }

    // Falls back to the list's first asset without checking its group or compatibility;
    // CollectionsKt.first throws NoSuchElementException on an empty list. The stored group id is
    // not rewritten here, so later calls still search the original group.
    if (foundFrame == null) {
      Object first = CollectionsKt.first(iterable);
      Intrinsics.checkExpressionValueIsNotNull(first, "configMap.first()");
      foundFrame = (FrameAsset) first;
    }

    writeFrameConfig(foundFrame);
    dispatchEvent("FrameSettings.FRAME_CONFIG");
  }

  /**
   *
   * @param value new {@link FrameAsset} from state
   */
  public final void setFrameConfig(FrameAsset value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    writeFrameConfig(value);
    // Uses the asset's default scale when it has one; otherwise it writes back the current scale,
    // leaving it unchanged.
    setFrameScale(value.hasDefaultScale() ? value.getDefaultScale() : getFrameScale());

    // Records the group so that a later selectFrameForTransform can look for a compatible sibling
    // frame in the same group.
    writeGroupId(value.getGroupId());
    dispatchEvent("FrameSettings.FRAME_CONFIG");
  }

  private void writeFrameConfig(FrameAsset frameAsset) {
    frameConfigProperty.setValue(this, delegates[0], frameAsset);
  }

  private final FrameAsset readFrameConfig() {
    return (FrameAsset) frameConfigProperty.getValue(this, delegates[0]);
  }

  private void writeGroupId(int groupId) {
    groupIdProperty.setValue(this, delegates[1], groupId);
  }

  private final int readGroupId() {
    return ((Number) groupIdProperty.getValue(this, delegates[1])).intValue();
  }

  /**
   * The hash is the stored group id, -1 by default, so all frames of one group hash alike.
   */
  @Override public int hashCode() {
    return readGroupId();
  }

  @Override public String getLayerName() {
    return "imgly_tool_frame";
  }

  @Override public Integer getIdentifier() {
    return 0;
  }

  @Override public boolean isInteractive() {
    return true;
  }

  /**
   * A static, non-final value shared by every instance and returned by getLayerScale whatever
   * frameScale holds.
   */
  public static float defaultScale = 1.1f;

  @Override public float getLayerScale() {
    return defaultScale;
  }

  /**
   * Configure the state to use the given {@link StateHandler}.
   *
   * @param stateHandler the {@link StateHandler} used for this state (not null)
   */
  @Override protected void attachState(StateHandler stateHandler) {
    Intrinsics.checkParameterIsNotNull(stateHandler, "stateHandler");
    super.attachState(stateHandler);

    // initState runs after super.attachState so that the handler is already attached when the
    // state initializes.
    initState();
  }

  public final float getFrameOpacity() {
    return ((Number) frameOpacityProperty.getValue(this, delegates[3])).floatValue();
  }

  public final float getFrameScale() {
    return ((Number) frameScaleProperty.getValue(this, delegates[2])).floatValue();
  }

  public final void setFrameOpacity(float frameOpacity) {
    frameOpacityProperty.setValue(this, delegates[3], frameOpacity);
  }

  public final void setFrameScale(float frameScale) {
    frameScaleProperty.setValue(this, delegates[2], frameScale);
  }

  public FrameSettings() {
  }

  /**
   * Restores the settings from a parcel through the layer-settings superclass; CREATOR calls this.
   */
  public FrameSettings(Parcel parcel) {
    super(parcel);

    Intrinsics.checkParameterIsNotNull(parcel, "parcel");

  }

  @Override protected CropStateListener createRenderer() {
    StateHandler stateHandler = getStateHandler();
    // Throws if no handler is attached; otherwise the listener receives both the handler and these
    // settings.
    Intrinsics.checkExpressionValueIsNotNull(stateHandler, "settingsHandler");
    return new CropStateListener(stateHandler, this);
  }
}
