package cc.zenbefen.dongjia.im;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cc.zenbefen.dongjia.im.view.activity.NetworkUnavailableActivity;

/** The build frame: one of the app's own screens is created under Robolectric and shows its layout. */
@RunWith(RobolectricTestRunner.class)
public class NetworkUnavailableActivityTest {

    @Test
    public void showsItsLayoutWithTheTitle() {
        NetworkUnavailableActivity activity =
                Robolectric.buildActivity(NetworkUnavailableActivity.class).setup().get();

        TextView title = activity.findViewById(cc.zenbefen.dongjia.R.id.tvToolbarTitle);
        assertEquals("未能连接到互联网", title.getText().toString());
    }
}
