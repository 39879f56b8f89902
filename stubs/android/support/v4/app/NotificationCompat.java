// Stand-in for android.support.v4.app.NotificationCompat (the old Android support library, not on Maven Central; ACRA 4.9.2 builds its crash notification with it): hands on to androidx's.
package android.support.v4.app;

import android.app.PendingIntent;
import android.content.Context;

public class NotificationCompat {

    /**
     * Only these seven setters return this Builder; the rest, inherited, return androidx's
     * Builder, whereas every support library setter returns its own Builder.
     */
    public static class Builder extends androidx.core.app.NotificationCompat.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public Builder setWhen(long when) {
            super.setWhen(when);
            return this;
        }

        @Override
        public Builder setTicker(CharSequence tickerText) {
            super.setTicker(tickerText);
            return this;
        }

        @Override
        public Builder setSmallIcon(int icon) {
            super.setSmallIcon(icon);
            return this;
        }

        @Override
        public Builder setContentTitle(CharSequence title) {
            super.setContentTitle(title);
            return this;
        }

        @Override
        public Builder setContentText(CharSequence text) {
            super.setContentText(text);
            return this;
        }

        @Override
        public Builder setContentIntent(PendingIntent intent) {
            super.setContentIntent(intent);
            return this;
        }

        @Override
        public Builder setAutoCancel(boolean autoCancel) {
            super.setAutoCancel(autoCancel);
            return this;
        }
    }
}
