/*
 * Shows a splash image with an animation, then opens MainActivity after two seconds and closes
 * itself; onCreate posts a delayed message, the handler performs the switch, and onDestroy cancels
 * it if still pending.
 */
package fun.entry.child;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class StartActivity extends Activity {
    
    private static int MSG = 1;

    /**
     * Created with no Looper argument during construction, so it binds to the UI thread that
     * builds the activity.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG) {
                Intent i = new Intent(StartActivity.this, MainActivity.class);
                StartActivity.this.startActivity(i);
                // Finishing removes the splash from the back stack, so Back from MainActivity does
                // not return here.
                StartActivity.this.finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);
        Animation m_Animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        ImageView m_ImageView = findViewById(R.id.imageView);
        m_ImageView.startAnimation(m_Animation);
        // Delay is in milliseconds.
        mHandler.sendEmptyMessageDelayed(MSG, 2000L);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash before the delay ends drops the pending switch to MainActivity.
        mHandler.removeMessages(MSG);
        super.onDestroy();
    }
}
