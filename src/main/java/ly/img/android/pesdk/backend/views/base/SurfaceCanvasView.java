package ly.img.android.pesdk.backend.views.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import java.util.concurrent.atomic.AtomicBoolean;

import ly.img.android.opengl.views.Observable;
import ly.img.android.pesdk.backend.views.CanvasRenderer;

/**
 * Basic surface view that can register itself as a UI overlay drawer at the editor show state.
 */
public abstract class SurfaceCanvasView extends Observable implements CanvasRenderer, SurfaceHolder.Callback {
  /**
   * Atomic, so a value set in the surface callbacks is visible to reads on other threads.
   */
  private final AtomicBoolean surfaceDestroyed = new AtomicBoolean(false);
  private boolean willDrawUi;

  /**
   * Whether this view is registered as a UI overlay drawer at the editor show state.
   *
   * @return true if this view draws UI through the editor show state
   */
  protected final boolean getWillDrawUi() {
    return willDrawUi;
  }

  /**
   * Sets whether this view is registered as a UI overlay drawer at the editor show state.
   * The registration is only changed while the view is attached.
   *
   * @param willDrawUi true if this view should draw UI through the editor show state
   */
  protected final void setWillDrawUi(boolean willDrawUi) {
    // The flag is stored even while detached. Registration with the show state changes only while
    // attached.
    this.willDrawUi = willDrawUi;
    if (isAttached()) {
      if (willDrawUi) {
        getShowState().addUiOverlayDrawer(this);
      } else {
        getShowState().removeUiOverlayDrawer(this);
      }
    }
  }

  public SurfaceCanvasView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    /** The ui density is a value, we can use to create our ui with a good
     * size, no matter on which screen we start
     */
    Resources r = getResources();
    setUiDensity(r.getDisplayMetrics().density);
    // Clears the no-draw flag so the framework calls onDraw for this view.
    setWillNotDraw(false);

    // Surface lifecycle callbacks are routed to this view.
    getHolder().addCallback(this);
  }

  public SurfaceCanvasView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {

    // Cleared before availability is reported, so anything reacting to setSurfaceAvailable sees
    // the surface as not destroyed.
    surfaceDestroyed.set(false);
    setSurfaceAvailable(true);
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    // The flag is set before availability is withdrawn, so observers see the surface as destroyed.
    surfaceDestroyed.set(true);
    setSurfaceAvailable(false);
  }

  @Override
  public void drawUi(Canvas canvas) {

  }
}
