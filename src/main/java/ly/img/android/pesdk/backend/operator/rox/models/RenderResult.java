package ly.img.android.pesdk.backend.operator.rox.models;

/**
 * What an operation rendered. It owns its answer, so copies never share one.
 */
public class RenderResult {

    private final RenderAnswer answer = new RenderAnswer();

    public RenderAnswer getAnswer() {
        return answer;
    }

    public void setResult(ly.img.android.texture.GlTexture texture) {
        answer.setTexture(texture);
    }

    public void setComplete(boolean complete) {
        answer.setComplete(complete);
    }

    public void copyFrom(RenderResult result) {
        answer.copyFrom(result.answer);
    }

    public void recycle() {
        answer.recycle();
    }
}
