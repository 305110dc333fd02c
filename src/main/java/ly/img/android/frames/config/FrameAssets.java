/*
 * Builds CustomPatchLayout frames from drawable ids in FrameResourceIds and adds each one to the
 * frame AssetList taken from the StateContext's AssetConfig. Each frame is registered under an id
 * equal to the common prefix of its resource names. Each block wraps its ids with
 * ImageSource.create, groups them into FrameImageGroups and hands the finished layout to a
 * FrameAsset together with a float. The blocks share only the list, so their order sets nothing
 * but the order of the adds.
 */
package ly.img.android.frames.config;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.frame.CustomPatchLayout;
import ly.img.android.pesdk.backend.frame.FrameImageGroup;
import ly.img.android.pesdk.backend.frame.FrameLayoutMode;
import ly.img.android.pesdk.backend.frame.FrameTileMode;
import ly.img.android.pesdk.backend.model.config.AssetList;
import ly.img.android.pesdk.backend.model.config.FrameAsset;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateContext;

/**
 * Builds four frames from drawable ids in FrameResourceIds. Each frame takes a FrameLayoutMode and then
 * four FrameImageGroups, in the order top, left side, right side, bottom.
 */
public final class FrameAssets {

    /**
     * The list is read once and shared by all four blocks. Each block builds its own layout and
     * groups, so no FrameImageGroup is shared between frames.
     */
    public FrameAssets(StateContext stateContext) {
        AssetList<FrameAsset> frameList = stateContext.getState(AssetConfig.class).getAssetList(FrameAsset.class);

        {
            // Each block is its own scope so the next one can reuse the name frame. A side group
            // lists the top corner, the side piece, a FrameTileMode and the bottom corner, and every
            // block keeps that order.
            CustomPatchLayout frame = new CustomPatchLayout(
                FrameLayoutMode.HorizontalInside,
                new FrameImageGroup(ImageSource.create(FrameResourceIds.imgly_frame_dia_top), FrameTileMode.Repeat),
                new FrameImageGroup(
                    ImageSource.create(FrameResourceIds.imgly_frame_dia_top_left),
                    ImageSource.create(FrameResourceIds.imgly_frame_dia_left),
                    FrameTileMode.Stretch,
                    ImageSource.create(FrameResourceIds.imgly_frame_dia_bottom_left)
                ),
                new FrameImageGroup(
                    ImageSource.create(FrameResourceIds.imgly_frame_dia_top_right),
                    ImageSource.create(FrameResourceIds.imgly_frame_dia_right),
                    FrameTileMode.Stretch,
                    ImageSource.create(FrameResourceIds.imgly_frame_dia_bottom_right)
                ),
                new FrameImageGroup(ImageSource
                    .create(FrameResourceIds.imgly_frame_dia_bottom), FrameTileMode.Repeat));
            // Only this frame uses HorizontalInside with Repeat for top and bottom. The other
            // three use VerticalInside and Stretch throughout.
            frameList.add(new FrameAsset("imgly_frame_dia", frame, 0.075f));
        }

        {
            // Art decor uses the same pattern as the two passepartout frames: VerticalInside,
            // Stretch on every group, and all eight ids from the one imgly_frame_art_decor_
            // family. Copying a block means renaming all eight ids; a missed one would mix pieces
            // of two frames.
            CustomPatchLayout frame = new CustomPatchLayout(
                FrameLayoutMode.VerticalInside,
                new FrameImageGroup(ImageSource.create(FrameResourceIds.imgly_frame_art_decor_top), FrameTileMode.Stretch),
                new FrameImageGroup(
                    ImageSource.create(FrameResourceIds.imgly_frame_art_decor_top_left),
                    ImageSource.create(FrameResourceIds.imgly_frame_art_decor_left),
                    FrameTileMode.Stretch,
                    ImageSource.create(FrameResourceIds.imgly_frame_art_decor_bottom_left)
                ),
                new FrameImageGroup(
                    ImageSource.create(FrameResourceIds.imgly_frame_art_decor_top_right),
                    ImageSource.create(FrameResourceIds.imgly_frame_art_decor_right),
                    FrameTileMode.Stretch,
                    ImageSource.create(FrameResourceIds.imgly_frame_art_decor_bottom_right)
                ),
                new FrameImageGroup(ImageSource.create(FrameResourceIds.imgly_frame_art_decor_bottom), FrameTileMode.Stretch));
            // The last argument is 0.1f here and in both passepartout blocks; only the dia frame
            // passes 0.075f.
            frameList.add(new FrameAsset("imgly_frame_art_decor", frame, 0.1f));
        }

        {
            // Same shape as the art decor block, with every id taken from the black passepartout
            // family.
            CustomPatchLayout frame = new CustomPatchLayout(
                FrameLayoutMode.VerticalInside,
                new FrameImageGroup(ImageSource.create(FrameResourceIds.imgly_frame_black_passepartout_top), FrameTileMode.Stretch),
                new FrameImageGroup(
                    ImageSource.create(FrameResourceIds.imgly_frame_black_passepartout_top_left),
                    ImageSource.create(FrameResourceIds.imgly_frame_black_passepartout_left),
                    FrameTileMode.Stretch,
                    ImageSource.create(FrameResourceIds.imgly_frame_black_passepartout_bottom_left)
                ),
                new FrameImageGroup(
                    ImageSource.create(FrameResourceIds.imgly_frame_black_passepartout_top_right),
                    ImageSource.create(FrameResourceIds.imgly_frame_black_passepartout_right),
                    FrameTileMode.Stretch,
                    ImageSource.create(FrameResourceIds.imgly_frame_black_passepartout_bottom_right)
                ),
                new FrameImageGroup(ImageSource.create(FrameResourceIds.imgly_frame_black_passepartout_bottom), FrameTileMode.Stretch));
            // The asset id equals the resource prefix imgly_frame_black_passepartout, following
            // the naming of the other frames.
            frameList.add(new FrameAsset("imgly_frame_black_passepartout", frame, 0.1f));
        }

        {
            // Same shape again, with every id taken from the wood passepartout family.
            CustomPatchLayout frame = new CustomPatchLayout(
                FrameLayoutMode.VerticalInside,
                new FrameImageGroup(ImageSource.create(FrameResourceIds.imgly_frame_wood_passepartout_top), FrameTileMode.Stretch),
                new FrameImageGroup(
                    ImageSource.create(FrameResourceIds.imgly_frame_wood_passepartout_top_left),
                    ImageSource.create(FrameResourceIds.imgly_frame_wood_passepartout_left),
                    FrameTileMode.Stretch,
                    ImageSource.create(FrameResourceIds.imgly_frame_wood_passepartout_bottom_left)
                ),
                new FrameImageGroup(
                    ImageSource.create(FrameResourceIds.imgly_frame_wood_passepartout_top_right),
                    ImageSource.create(FrameResourceIds.imgly_frame_wood_passepartout_right),
                    FrameTileMode.Stretch,
                    ImageSource.create(FrameResourceIds.imgly_frame_wood_passepartout_bottom_right)
                ),
                new FrameImageGroup(ImageSource.create(FrameResourceIds.imgly_frame_wood_passepartout_bottom), FrameTileMode.Stretch));
            // Added last, so this ends the run of frames this constructor appends to the list.
            frameList.add(new FrameAsset("imgly_frame_wood_passepartout", frame, 0.1f));
        }
    }
}
