/*
 * Shows a menu of actions for one chat message and reports the chosen action back to the activity
 * that started it. The layout is picked from the "type" extra, which is compared against
 * EMMessage.Type ordinals. Each action handler sets a distinct result code from 1 to 6, puts the
 * original "position" back in an extra, and finishes. A touch that no menu view consumes finishes
 * the activity without setting a result, so the caller receives RESULT_CANCELED.
 */
package cc.zenbefen.dongjia.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import cc.zenbefen.dongjia.R;

import com.easemob.chat.EMMessage;

public class ContextMenu extends Activity {

    /**
     * The message index the caller sent, returned unchanged with every result.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        int type = EMMessage.Type.TXT.ordinal();
        // A missing extra gives -1, which matches no ordinal, so no layout is set.
        type = this.getIntent().getIntExtra("type", -1);
        if(type == EMMessage.Type.TXT.ordinal()){
            setContentView(R.layout.layout_context_menu_for_text);
        }else if(type == EMMessage.Type.LOCATION.ordinal()){
            setContentView(R.layout.layout_context_menu_for_image);
        }else if(type == EMMessage.Type.IMAGE.ordinal()){
            setContentView(R.layout.context_menu_for_image);
            
        } else if (type == EMMessage.Type.VOICE.ordinal()) {
            setContentView(R.layout.context_menu_for_voice);
            
        } else if (type == EMMessage.Type.VIDEO.ordinal()) {
            setContentView(R.layout.context_menu_for_video);
        }
        // Defaults to -1 when the caller sent no position, and that -1 is what gets returned.
        position = this.getIntent().getIntExtra("position", -1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    /**
     * The result codes are copy 1, delete 2, forward 3, open 4, download 5 and toCloud 6. None of
     * them equals RESULT_CANCELED (0) or RESULT_OK (-1), so the caller can tell every action apart
     * by resultCode.
     */
    public void copy(View view){
        setResult(1, new Intent().putExtra("position", position));
        finish();
    }
    
    public void delete(View view){
        setResult(2, new Intent().putExtra("position", position));
        finish();
    }
    
    public void forward(View view){
        setResult(3, new Intent().putExtra("position", position));
        finish();
    }
    
    public void open(View view){
        setResult(4, new Intent().putExtra("position", position));
        finish();
    }
    
    public void download(View view){
        setResult(5, new Intent().putExtra("position", position));
        finish();
    }
    
    public void toCloud(View view){
        setResult(6, new Intent().putExtra("position", position));
        finish();
    }

}
