/*
 * Collects integrity warnings for an Android app by running root, installer, blocked-package,
 * emulator, signing-certificate and debugger checks, each finding becoming a Warning with a
 * severity. The constructor runs buildWarnings once and keeps the result. The installer result is
 * also stored in the shared static IntegrityChecks.checkPassed, so other code reading that flag
 * sees the outcome of the latest build.
 */
package app.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

import com.nsoftware.ipworks3ds.sdk.Warning;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class IntegrityWarnings {
    public static final String rootWarning = StringDecoder.decode("", 0, 4, 99);
    public static final String signatureWarning = StringDecoder.decode("", 4, 4, 77);
    public static final String debugWarning = StringDecoder.decode("", 8, 4, 42);
    public static final String emulatorWarning = StringDecoder.decode("", 12, 4, 33);
    public static final String tamperWarning = StringDecoder.decode("", 16, 4, 56);

    /**
     * Filled once by the constructor; warnings appear in check order: root, signature, debugger,
     * emulator.
     */
    public final List<Warning> warnings;

    public IntegrityWarnings(Context context, IntegrityConfig config) {
        this.warnings = buildWarnings(context, config);
    }

    public static List<Warning> buildWarnings(Context context, IntegrityConfig config) {
        String expected = config.expectedSignature;
        List<String> allowedInstallers = config.installers;
        List<String> blockedPackages = config.blockedPackages;
        List<Warning> warnings = new ArrayList<>();
        if (IntegrityChecks.isRooted(context, true)) {
            warnings.add(new Warning(rootWarning, StringDecoder.decode("", 20, 21, 53), Warning.Severity.HIGH));
        }
        // Overwrites the shared static flag on every call, so the latest build decides its value.
        IntegrityChecks.checkPassed = IntegrityChecks.checkInstaller(context, allowedInstallers, config.strictMode);
        // Any of these conditions skips the certificate comparison and goes straight to the
        // signature warning, so an emulator yields both a signature and an emulator warning.
        boolean blocked = IntegrityChecks.isEmulator(context)
                || !IntegrityChecks.checkPassed
                || IntegrityChecks.hasBlockedPackage(context, blockedPackages)
                || expected == null
                || expected.length() == 0;
        if (!blocked) {
            // Lowercases the expected value so a mixed-case configured digest can still equal the
            // generated hex string.
            String normalizedExpected = expected.replace("", "").toLowerCase(Locale.US);
            boolean valid = false;
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                Signature[] signatures = null;
                try {
                    // From API 28 the SigningInfo path is used: several signers give the current
                    // APK signers, one signer gives its rotation history.
                    if (Build.VERSION.SDK_INT >= 28) {
                        SigningInfo signingInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                        signatures = signingInfo.hasMultipleSigners()
                                ? signingInfo.getApkContentsSigners()
                                : signingInfo.getSigningCertificateHistory();
                    } else {
                        PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                        signatures = packageInfo.signatures;
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                if (signatures != null) {
                    // Compare the digest of each signing certificate with the expected value
                    for (Signature s : signatures) {
                        try {
                            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode("", 1573, 7, 77));
                            byte[] digest = md.digest(s.toByteArray());
                            StringBuilder hex = new StringBuilder(digest.length * 2);
                            for (byte b : digest) {
                                hex.append(String.format(StringDecoder.decode("", 529, 4, 51), b));
                            }
                            if (normalizedExpected.equals(hex.toString())) {
                                valid = true;
                                break;
                            }
                        } catch (NoSuchAlgorithmException ignored) {
                        }
                    }
                    // Tamper is reported only when certificates were read but none matched.
                    if (!valid) {
                        IntegrityChecks.reportTamper("");
                    }
                }
            }
            // A null PackageManager or unreadable signatures also leave valid false, so failing to
            // verify counts as blocked.
            if (!valid) {
                blocked = true;
            }
        }
        if (blocked) {
            warnings.add(new Warning(signatureWarning, StringDecoder.decode("", 41, 43, 114), Warning.Severity.HIGH));
        }
        if (IntegrityChecks.isDebuggerAttached()) {
            warnings.add(new Warning(debugWarning, StringDecoder.decode("", 84, 41, 66), Warning.Severity.HIGH));
        }
        // Emulator detection runs again here independently of the earlier call, adding a MEDIUM
        // warning.
        if (IntegrityChecks.isEmulator(context)) {
            warnings.add(new Warning(emulatorWarning, StringDecoder.decode("", 125, 34, 120), Warning.Severity.MEDIUM));
        }
        return warnings;
    }
}
