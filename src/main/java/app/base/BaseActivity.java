package app.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import locale.LocaleContextWrapper;

public class BaseActivity extends AppCompatActivity {

    /**
     * Wrapping here, before the activity uses its context, gives every subclass the context from
     * LocaleContextWrapper.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }
}
