/*
 * Lists the raw resource ids of the shader sources for the brush package, each copied from this
 * package's R.raw field of the same name. Besides the shared vertex and fragment shaders, it has
 * fragment_shader_brush and fragment_shader_chunk, which are not among the ShaderIds constants.
 * The brush renderers and GL programs can refer to these constants instead of R directly.
 */
package ly.img.android.pesdk.backend.brush;

/**
 * Only static int fields; nothing here reads or compiles a shader. A caller passes one of these
 * ids to the code that opens the raw resource, so renaming a shader file under res/raw means
 * renaming its constant here too.
 */
public final class BrushShaderIds {
    /**
     * @see R#raw.fragment_shader_brush
     */
    public static final int fragment_shader_brush = R.raw.fragment_shader_brush;

    /**
     * @see R#raw.fragment_shader_chunk
     */
    public static final int fragment_shader_chunk = R.raw.fragment_shader_chunk;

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
