/*
 * Gathers the raw resource ids of the vertex and fragment shader sources into one class of public
 * int constants, each read from the R.raw field of the same name when the class is initialized.
 * Code elsewhere can then name a shader source through ShaderIds instead of reaching into this
 * package's R class, so adding, renaming or removing a shader file under res/raw means changing
 * the matching constant here as well.
 */
package ly.img.android.pesdk.backend.adjustment;

/**
 * Holds only static fields and no methods, so nothing here loads, compiles or caches a shader;
 * each constant is only an integer id that a caller hands to whatever opens the raw resource.
 * Because every field simply repeats its R.raw value, the ids are the same integers the resource
 * system assigns, and they carry no meaning beyond that lookup.
 */
public final class ShaderIds {
    /**
     * @see R#raw.fragment_shader_adjust
     */
    public static final int fragment_shader_adjust = R.raw.fragment_shader_adjust;

    /**
     * @see R#raw.fragment_shader_clarity
     */
    public static final int fragment_shader_clarity = R.raw.fragment_shader_clarity;

    /**
     * @see R#raw.fragment_shader_sharpness
     */
    public static final int fragment_shader_sharpness = R.raw.fragment_shader_sharpness;

    /**
     * @see R#raw.vertex_shader_default
     */
    public static final int vertex_shader_default = R.raw.vertex_shader_default;

    /**
     * @see R#raw.fragment_shader_crop_mask
     */
    public static final int fragment_shader_crop_mask = R.raw.fragment_shader_crop_mask;

    /**
     * @see R#raw.fragment_shader_debug
     */
    public static final int fragment_shader_debug = R.raw.fragment_shader_debug;

    /**
     * @see R#raw.fragment_shader_default
     */
    public static final int fragment_shader_default = R.raw.fragment_shader_default;

    /**
     * @see R#raw.fragment_shader_jpeg
     */
    public static final int fragment_shader_jpeg = R.raw.fragment_shader_jpeg;

    /**
     * @see R#raw.fragment_shader_layer
     */
    public static final int fragment_shader_layer = R.raw.fragment_shader_layer;

    /**
     * @see R#raw.fragment_shader_prepare_png_data
     */
    public static final int fragment_shader_prepare_png_data = R.raw.fragment_shader_prepare_png_data;

    /**
     * @see R#raw.fragment_shader_shift_order_and_convert_to_yuv
     */
    public static final int fragment_shader_shift_order_and_convert_to_yuv = R.raw.fragment_shader_shift_order_and_convert_to_yuv;

    /**
     * @see R#raw.fragment_shader_sticker
     */
    public static final int fragment_shader_sticker = R.raw.fragment_shader_sticker;

    /**
     * @see R#raw.fragment_shader_tile
     */
    public static final int fragment_shader_tile = R.raw.fragment_shader_tile;

    /**
     * @see R#raw.vertex_shader_fragcoord
     */
    public static final int vertex_shader_fragcoord = R.raw.vertex_shader_fragcoord;

    /**
     * @see R#raw.vertex_shader_layer
     */
    public static final int vertex_shader_layer = R.raw.vertex_shader_layer;

    /**
     * @see R#raw.vertex_shader_particle
     */
    public static final int vertex_shader_particle = R.raw.vertex_shader_particle;

    /**
     * @see R#raw.vertex_shader_tile
     */
    public static final int vertex_shader_tile = R.raw.vertex_shader_tile;

}
