package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.internal.Intrinsics;

import ly.img.android.texture.GlTexture;
import ly.img.android.pesdk.backend.operator.rox.models.BaseRequest;
import ly.img.android.pesdk.backend.operator.rox.models.OperationResult;
import ly.img.android.pesdk.backend.operator.rox.models.Requested;
import ly.img.android.pesdk.backend.operator.rox.models.SourceAnswer;

/**
 * Base for GL operations. Subclasses return a texture, and this class marks the result incomplete
 * if any requested source was incomplete.
 */
public abstract class RoxGlOperation extends RoxOperation {
    private boolean isIncomplete;

    @Override
    protected void doOperation(Requested requested, OperationResult result) {
        Intrinsics.checkParameterIsNotNull(requested, "requested");
        Intrinsics.checkParameterIsNotNull(result, "result");
        // Reset on every call so incompleteness from an earlier pass does not carry over.
        this.isIncomplete = false;
        GlTexture texture = doOperation(requested);
        // A null texture leaves the result untouched, with neither a texture nor a completeness
        // flag set.
        if (texture != null) {
            result.setResult(texture);
            result.setComplete(!this.isIncomplete);
        }
    }

    protected abstract GlTexture doOperation(Requested requested);

    public final void flagAsIncomplete() {
        this.isIncomplete = true;
    }

    public final boolean isIncomplete() {
        return this.isIncomplete;
    }

    @Override
    protected SourceAnswer requestSourceAnswer(BaseRequest requestI) {
        Intrinsics.checkParameterIsNotNull(requestI, "requestI");
        SourceAnswer answer = super.requestSourceAnswer(requestI);
        // One incomplete source is enough to mark this operation's whole result incomplete.
        if (!answer.isComplete()) {
            this.isIncomplete = true;
        }
        return answer;
    }

    protected boolean glSetup() {
        return true;
    }

    @Override
    protected void setup() {
        // The boolean returned by glSetup is ignored here.
        this.glSetup();
    }

    @Override
    public String toString() {
        return "RoxGlOperation{id=" + this.getClass().getName() + "}";
    }
}
