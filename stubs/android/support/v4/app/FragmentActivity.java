// Stand-in for android.support.v4.app.FragmentActivity (the old Android support library, which Maven Central does not serve; ACRA 4.9.2's crash dialog extends it): hands on to androidx's.
package android.support.v4.app;

public class FragmentActivity extends androidx.fragment.app.FragmentActivity {
}
