package cc.zenbefen.dongjia.libmodule.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the older library-module screens (country code list, environment switch).
 */
public class BaseActivity extends AppCompatActivity {
}
