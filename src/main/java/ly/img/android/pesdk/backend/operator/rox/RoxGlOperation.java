/*
 * Adapts texture-returning GL operations to the base render contract: doOperation clears an
 * incomplete flag, runs the subclass's one-argument doOperation, and stores the texture in the
 * result, marked complete unless the flag was raised meanwhile. The flag is raised by
 * flagAsIncomplete, or when a source answer fetched through requestSourceAnswer reports itself
 * incomplete. setup calls glSetup and ignores its return value.
 */
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.internal.Intrinsics;

import ly.img.android.texture.GlTexture;
import ly.img.android.pesdk.backend.operator.rox.models.RequestInfo;
import ly.img.android.pesdk.backend.operator.rox.models.RenderResult;
import ly.img.android.pesdk.backend.operator.rox.models.RenderRequest;
import ly.img.android.pesdk.backend.operator.rox.models.RenderAnswer;

public abstract class RoxGlOperation extends RoxOperation {
    private boolean isIncomplete;

    @Override
    protected void doOperation(RenderRequest requested, RenderResult result) {
        Intrinsics.checkParameterIsNotNull(requested, "requested");
        Intrinsics.checkParameterIsNotNull(result, "result");
        // The reset before each run keeps an incomplete source from an earlier render from marking
        // this render incomplete.
        this.isIncomplete = false;
        GlTexture texture = doOperation(requested);
        // A null texture leaves the result untouched, neither set nor marked complete.
        if (texture != null) {
            result.setResult(texture);
            result.setComplete(!this.isIncomplete);
        }
    }

    protected abstract GlTexture doOperation(RenderRequest requested);

    public final void flagAsIncomplete() {
        this.isIncomplete = true;
    }

    public final boolean isIncomplete() {
        return this.isIncomplete;
    }

    @Override
    protected RenderAnswer requestSourceAnswer(RequestInfo requestI) {
        Intrinsics.checkParameterIsNotNull(requestI, "requestI");
        RenderAnswer answer = super.requestSourceAnswer(requestI);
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
        this.glSetup();
    }

    @Override
    public String toString() {
        return "RoxGlOperation{id=" + this.getClass().getName() + "}";
    }
}
