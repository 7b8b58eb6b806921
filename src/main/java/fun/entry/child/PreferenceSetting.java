/*
 * Settings screen with three preferences, for ringtone, notification and alarm, loaded from
 * R.xml.preferences. Each change listener turns the new value into text, parses it as a Uri and
 * makes that the system default for its type through RingtoneManager. Picking a sound here
 * therefore changes the phone's default, not only the stored preference.
 */
package fun.entry.child;

import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import java.util.HashMap;
import java.util.List;

/*
 * 基本设置界面
 */
public class PreferenceSetting extends PreferenceActivity {

	List<HashMap<String, Object>> listItem;

	Preference ringtonePreference, notifPreference, alarmPreference;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);

		// These keys must match the preference keys in R.xml.preferences; findPreference returns
		// null for a missing key, and the setOnPreferenceChangeListener calls below would then
		// throw.
		ringtonePreference = findPreference("ringtone");
		notifPreference = findPreference("notification");
		alarmPreference = findPreference("alarm");

		ringtonePreference
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						// The three listeners follow the same steps; only the RingtoneManager type
						// passed at the end differs.
						String ringtoneValues = String.valueOf(newValue);

						Uri ringtoneUri = Uri.parse(ringtoneValues);

						RingtoneManager
								.setActualDefaultRingtoneUri(
										getApplicationContext(),
										RingtoneManager.TYPE_RINGTONE,
										ringtoneUri);

						// Returning true lets the preference framework save newValue, so the
						// stored preference follows the system default.
						return true;
					}

				});

		notifPreference
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

					// 设置通知铃声
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {

						String ringtoneValues = String.valueOf(newValue);
						Uri ringtoneUri = Uri.parse(ringtoneValues);

						RingtoneManager
								.setActualDefaultRingtoneUri(
										getApplicationContext(),
										RingtoneManager.TYPE_NOTIFICATION,
										ringtoneUri);
						// Returns true for the same reason, so the preference keeps the system
						// notification default.
						return true;
					}
				});

		alarmPreference
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
					// 设置闹钟
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						String ringtoneValues = String.valueOf(newValue);
						Uri ringtoneUri = Uri.parse(ringtoneValues);

						RingtoneManager.setActualDefaultRingtoneUri(
								getApplicationContext(),
								RingtoneManager.TYPE_ALARM, ringtoneUri);
						// Returns true here too, so the preference keeps the system alarm default.
						return true;
					}
				});
	}
}
