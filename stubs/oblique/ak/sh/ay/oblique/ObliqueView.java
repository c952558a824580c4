// Stand-in for ak.sh.ay.oblique.ObliqueView (Oblique library): an ImageView whose picture is
// clipped to a slanted bottom edge, full height on the left and 85% of it on the right.
package ak.sh.ay.oblique;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ObliqueView extends AppCompatImageView {

    private final Path clip = new Path();

    public ObliqueView(Context context) {
        this(context, null);
    }

    public ObliqueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clip.reset();
        clip.moveTo(0, 0);
        clip.lineTo(w, 0);
        clip.lineTo(w, h * 0.85f);
        clip.lineTo(0, h);
        clip.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
