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

	/**
	 * Each picker writes the chosen sound straight into the system default for its type.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);

		ringtonePreference = (Preference) findPreference("ringtone");
		notifPreference = (Preference) findPreference("notification");
		alarmPreference = (Preference) findPreference("alarm");

		ringtonePreference
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						// newValue is the URI string chosen in the ringtone picker.
						String ringtoneValues = String.valueOf(newValue);

						Uri ringtoneUri = Uri.parse(ringtoneValues);

						RingtoneManager
								.setActualDefaultRingtoneUri(
										getApplicationContext(),
										RingtoneManager.TYPE_RINGTONE,
										ringtoneUri);

						// Returning false tells the preference framework not to save newValue. The
						// stored preference keeps its old value while the system default has
						// already changed.
						return false;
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
						// Returns false for the same reason, so only the system notification
						// default changes.
						return false;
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
						// Returns false here too, so the system alarm default changes but the
						// preference value does not.
						return false;
					}
				});
	}
}
