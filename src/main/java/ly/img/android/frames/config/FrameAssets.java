package ly.img.android.frames.config;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.frame.a_2;
import ly.img.android.pesdk.backend.frame.i;
import ly.img.android.pesdk.backend.frame.j;
import ly.img.android.pesdk.backend.frame.k;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.h;
import ly.img.android.v.b.d.g.f_2;

/**
 * Builds four frames from drawable ids in FrameResourceIds. Each frame takes a j value and then
 * four i groups, in the order top, left side, right side, bottom.
 */
public final class FrameAssets {

    public FrameAssets(h stateContext) {
        ly.img.android.v.d.a_2 frameList = stateContext.b(AssetConfig.class).K(f_2.class);

        {
            // Each block is its own scope so the next one can reuse the name frame. A side group
            // lists the top corner, the side piece, a k value and the bottom corner, and every
            // block keeps that order.
            a_2 frame = new a_2(
                j.HorizontalInside,
                new i(ImageSource.create(FrameResourceIds.imgly_frame_dia_top), k.Repeat),
                new i(
                    ImageSource.create(FrameResourceIds.imgly_frame_dia_top_left),
                    ImageSource.create(FrameResourceIds.imgly_frame_dia_left),
                    k.Stretch,
                    ImageSource.create(FrameResourceIds.imgly_frame_dia_bottom_left)
                ),
                new i(
                    ImageSource.create(FrameResourceIds.imgly_frame_dia_top_right),
                    ImageSource.create(FrameResourceIds.imgly_frame_dia_right),
                    k.Stretch,
                    ImageSource.create(FrameResourceIds.imgly_frame_dia_bottom_right)
                ),
                new i(ImageSource
                    .create(FrameResourceIds.imgly_frame_dia_bottom), k.Repeat));
            // Only this frame uses j.HorizontalInside with k.Repeat for top and bottom. The other
            // three use VerticalInside and Stretch throughout.
            frameList.a(new f_2("imgly_frame_dia", frame, 0.075f));
        }

        {
            // The _thumb id of each frame is listed in FrameResourceIds but is not passed to any
            // frame here.
            a_2 frame = new a_2(
                j.VerticalInside,
                new i(ImageSource.create(FrameResourceIds.imgly_frame_art_decor_top), k.Stretch),
                new i(
                    ImageSource.create(FrameResourceIds.imgly_frame_art_decor_top_left),
                    ImageSource.create(FrameResourceIds.imgly_frame_art_decor_left),
                    k.Stretch,
                    ImageSource.create(FrameResourceIds.imgly_frame_art_decor_bottom_left)
                ),
                new i(
                    ImageSource.create(FrameResourceIds.imgly_frame_art_decor_top_right),
                    ImageSource.create(FrameResourceIds.imgly_frame_art_decor_right),
                    k.Stretch,
                    ImageSource.create(FrameResourceIds.imgly_frame_art_decor_bottom_right)
                ),
                new i(ImageSource.create(FrameResourceIds.imgly_frame_art_decor_bottom), k.Stretch));
            frameList.a(new f_2("imgly_frame_art_decor", frame, 0.1f));
        }

        {
            a_2 frame = new a_2(
                j.VerticalInside,
                new i(ImageSource.create(FrameResourceIds.imgly_frame_black_passepartout_top), k.Stretch),
                new i(
                    ImageSource.create(FrameResourceIds.imgly_frame_black_passepartout_top_left),
                    ImageSource.create(FrameResourceIds.imgly_frame_black_passepartout_left),
                    k.Stretch,
                    ImageSource.create(FrameResourceIds.imgly_frame_black_passepartout_bottom_left)
                ),
                new i(
                    ImageSource.create(FrameResourceIds.imgly_frame_black_passepartout_top_right),
                    ImageSource.create(FrameResourceIds.imgly_frame_black_passepartout_right),
                    k.Stretch,
                    ImageSource.create(FrameResourceIds.imgly_frame_black_passepartout_bottom_right)
                ),
                new i(ImageSource.create(FrameResourceIds.imgly_frame_black_passepartout_bottom), k.Stretch));
            frameList.a(new f_2("imgly_frame_black_passepartout", frame, 0.1f));
        }

        {
            a_2 frame = new a_2(
                j.VerticalInside,
                new i(ImageSource.create(FrameResourceIds.imgly_frame_wood_passepartout_top), k.Stretch),
                new i(
                    ImageSource.create(FrameResourceIds.imgly_frame_wood_passepartout_top_left),
                    ImageSource.create(FrameResourceIds.imgly_frame_wood_passepartout_left),
                    k.Stretch,
                    ImageSource.create(FrameResourceIds.imgly_frame_wood_passepartout_bottom_left)
                ),
                new i(
                    ImageSource.create(FrameResourceIds.imgly_frame_wood_passepartout_top_right),
                    ImageSource.create(FrameResourceIds.imgly_frame_wood_passepartout_right),
                    k.Stretch,
                    ImageSource.create(FrameResourceIds.imgly_frame_wood_passepartout_bottom_right)
                ),
                new i(ImageSource.create(FrameResourceIds.imgly_frame_wood_passepartout_bottom), k.Stretch));
            frameList.a(new f_2("imgly_frame_wood_passepartout", frame, 0.1f));
        }
    }
}
