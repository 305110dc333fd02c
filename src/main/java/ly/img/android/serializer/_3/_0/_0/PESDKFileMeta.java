/*
 * Records the writing platform, an SDK version string and a creation time, with chained setters;
 * null fields are omitted when written.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Date;

/**
 * Who wrote the file: the platform, the SDK version and the time.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileMeta {
    private Platform platform;
    private String version;
    /**
     * How Jackson writes a Date depends on the mapper's settings; by default it is a numeric
     * timestamp.
     */
    private Date createdAt;

    public Platform getPlatform() {
        return platform;
    }

    public PESDKFileMeta setPlatform(Platform platform) {
        this.platform = platform;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public PESDKFileMeta setVersion(String version) {
        this.version = version;
        return this;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public PESDKFileMeta setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public enum Platform {
        ANDROID("android"),
        IOS("ios"),
        HTML5("html5");

        private final String value;

        Platform(String value) {
            this.value = value;
        }

        @JsonValue
        public String getValue() {
            return value;
        }
    }
}
