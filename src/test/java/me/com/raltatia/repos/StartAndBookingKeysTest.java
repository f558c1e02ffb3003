package me.com.raltatia.repos;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import app.translation.TranslationManagerProvider;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * With no translations file loaded, every key that the start and booking screens read through the
 * translation manager gets a text from the app's string resources, not the key itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartAndBookingKeysTest {

    private static final String[] SCREENS = {
            "me/com/bravono/v3/onboarding/navigation/OnboardingNavGraphView.kt",
            "me/com/bravono/v3/landmark/presentation/viewmodel/LandMarkViewModel.kt",
            "me/com/bravono/v3/landmark/presentation/ui/screens/DestinationSelectionScreenKt.kt",
            "me/com/bravono/v3/landmark/presentation/components/ScheduleRideComponent.kt",
            "me/com/bravono/v3/landmark/presentation/RideMainScreen.kt",
            "me/com/bravono/v2/ui/ride/fragments/RideBookingFragment.kt",
            "me/com/bravono/v2/ui/ride/fragments/ServiceSelectionViewModel.kt",
            "me/com/bravono/v2/ui/ride/dialogs/PaymentMethodDialog.kt",
            "me/com/bravono/v2/ui/ride/presenters/RideRequestPresenter.kt",
            "me/com/bravono/presentation/menu/drawer/NavigationDrawerFragment.java",
    };

    private static final Pattern CALL = Pattern.compile(
            "(?<!RemoteConfigProvider\\.)(?:translate|getTranslation|getText|getString)\\(\\s*\"([a-z][a-z0-9_]*)\"\\s*\\)");

    @Test
    public void everyKeyHasAText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TranslationManager translations = TranslationManagerProvider.Companion.getInstance(app, false, false);
        List<String> missing = new ArrayList<>();
        int keys = 0;
        for (String screen : SCREENS) {
            String code = new String(Files.readAllBytes(Paths.get("src/main/java", screen)), "UTF-8");
            Matcher m = CALL.matcher(code);
            while (m.find()) {
                keys++;
                String key = m.group(1);
                String text = translations.getTranslation(key);
                // A text may be its key ("or"), as long as the resources hold it.
                boolean held = app.getResources().getIdentifier(key, "string", app.getPackageName()) != 0;
                if (text.isEmpty() || (text.equals(key) && !held)) {
                    missing.add(screen.substring(screen.lastIndexOf('/') + 1) + ": " + key);
                }
            }
        }
        assertTrue("keys read: " + keys, keys > 50);
        assertTrue("keys with no text: " + missing, missing.isEmpty());
    }
}
