package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * The source image: its size in pixels, its MIME type ("video" for a video source) and, when
 * embedded, its data.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileImage {
    private Integer width;
    private Integer height;
    private String type;
    private String data;

    public Integer getWidth() {
        return width;
    }

    public PESDKFileImage setWidth(int width) {
        this.width = width;
        return this;
    }

    public Integer getHeight() {
        return height;
    }

    public PESDKFileImage setHeight(int height) {
        this.height = height;
        return this;
    }

    public String getType() {
        return type;
    }

    public PESDKFileImage setType(String type) {
        this.type = type;
        return this;
    }

    public String getData() {
        return data;
    }

    public PESDKFileImage setData(String data) {
        this.data = data;
        return this;
    }
}
