// Stands in for com.crashlytics.android.Crashlytics (Crashlytics kit, not served); crashes take
// their usual course.
package com.crashlytics.android;

public class Crashlytics {
}
