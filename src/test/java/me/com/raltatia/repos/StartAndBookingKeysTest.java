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
 * With no translations file loaded, every key that the start, booking, ride details, profile,
 * cancel-reasons and wallet screens read through the translation manager gets a text from the
 * app's string resources, not the key itself.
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
            // ride details and receipt, profile, cancel reasons, wallet
            "me/com/bravono/v3/ridehistory/presentation/ui/components/RideDetailsScreen.kt",
            "me/com/bravono/v3/ridehistory/presentation/ui/components/RideHistoryMapper.kt",
            "me/com/bravono/v2/ui/ride/activities/RideDetailsActivity.kt",
            "me/com/bravono/v3/userprofile/presentation/ui/components/UserProfileItems.kt",
            "me/com/bravono/v3/userprofile/presentation/ui/components/UserProfileItemDetail.kt",
            "me/com/bravono/v3/userprofile/presentation/ui/components/UserProfileMoreItems.kt",
            "me/com/bravono/v3/postacceptance/presentation/viewmodels/RideInfoMapper.kt",
            "me/com/bravono/v2/ui/cancel/ui/CancellationReasonsSheet.kt",
            "me/com/bravono/walletrevamp/ui/MyWalletRevampedScreen.kt",
            "me/com/bravono/walletrevamp/ui/wallettopup/WalletTopUpAmountRevampedScreen.kt",
            "me/com/bravono/v2/ui/wallet/views/PlaceholderText.kt",
    };

    /** A call that reads texts by key (screen-local wrappers such as rideHistoryText included). */
    private static final Pattern CALL = Pattern.compile(
            "(?<!RemoteConfigProvider\\.)\\b(?:translate|getTranslation|getText|getString|get|\\w*[tT]ext)\\(");
    private static final String KEY = "\"([a-z][a-z0-9]*(?:_[A-Za-z0-9]+)*)\"";
    private static final Pattern KEY_IN_CALL = Pattern.compile(KEY);
    /** A key picked before the call: a named key argument, or one branch of an if-else. */
    private static final Pattern KEY_PICKED = Pattern.compile(
            "(?:\\bkey\\s*=\\s*|\\belse[ \\t]+)" + KEY + "|" + KEY + "(?=[ \\t]+else\\b)");

    @Test
    public void everyKeyHasAText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TranslationManager translations = TranslationManagerProvider.Companion.getInstance(app, false, false);
        List<String> missing = new ArrayList<>();
        int keys = 0;
        for (String screen : SCREENS) {
            String code = new String(Files.readAllBytes(Paths.get("src/main/java", screen)), "UTF-8");
            List<String> found = new ArrayList<>();
            Matcher m = CALL.matcher(code);
            while (m.find()) {
                int end = m.end();
                for (int depth = 1; depth > 0 && end < code.length(); end++) {
                    depth += code.charAt(end) == '(' ? 1 : code.charAt(end) == ')' ? -1 : 0;
                }
                Matcher k = KEY_IN_CALL.matcher(code.substring(m.end(), end));
                while (k.find()) found.add(k.group(1));
            }
            m = KEY_PICKED.matcher(code);
            while (m.find()) found.add(m.group(1) != null ? m.group(1) : m.group(2));
            for (String key : found) {
                keys++;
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
