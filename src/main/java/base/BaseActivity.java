package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The AppCompat base of the app's plain screens.
 */
public class BaseActivity extends AppCompatActivity {
}
