package ly.img.android.pesdk.backend.frame;

/**
 * Which sides of a patch frame run the full length: with HorizontalInside the top and bottom
 * groups lie between the side groups, with VerticalInside the side groups lie between top and
 * bottom.
 */
public enum FrameLayoutMode {
    HorizontalInside,
    VerticalInside
}
