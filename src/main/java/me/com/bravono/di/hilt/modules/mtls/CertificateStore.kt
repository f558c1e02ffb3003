package me.com.bravono.di.hilt.modules.mtls

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyProperties
import android.util.Base64
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import java.io.ByteArrayInputStream
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import org.spongycastle.asn1.ASN1Encoding
import org.spongycastle.asn1.DERBitString
import org.spongycastle.asn1.DERNull
import org.spongycastle.asn1.DERSet
import org.spongycastle.asn1.pkcs.CertificationRequest
import org.spongycastle.asn1.pkcs.CertificationRequestInfo
import org.spongycastle.asn1.pkcs.PKCSObjectIdentifiers
import org.spongycastle.asn1.x500.X500Name
import org.spongycastle.asn1.x509.AlgorithmIdentifier
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo

/**
 * CertificateStore is responsible for securely generating, storing, and managing
 * cryptographic keys, certificates, and SSL-related configurations.
 * It uses Android's EncryptedSharedPreferences to store sensitive data securely.
 */
object CertificateStore {
    // Constants for SharedPreferences keys
    private const val PREFS_NAME = "secure_prefs"
    private const val PRIVATE_KEY_PREF = "private_key"
    private const val PUBLIC_KEY_PREF = "public_key"
    private const val CLIENT_CERT_PREF = "client_certificate"
    private const val CERT_VALIDATION_DATE_PREF = "certificate_validation_date"
    
    // Alias of the private key entry in the client KeyStore
    private const val KEY_ALIAS = "MyAppKeyAlias"

    /**
     * Generates a new RSA key pair with 2048 bits key size.
     * 
     * @return A new KeyPair containing public and private RSA keys
     */
    private fun generateKeyPair(): KeyPair {
        val keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA)
        keyPairGenerator.initialize(2048)
        return keyPairGenerator.generateKeyPair()
    }

    /**
     * Attempts to load a previously stored key pair from encrypted preferences.
     * 
     * @param context Application context
     * @param onError Optional callback for error handling with error message
     * @return KeyPair if found and successfully decoded, null otherwise
     */
    private fun loadKeyPair(context: Context, onError: ((String) -> Unit)?): KeyPair? {
        try {
            val encryptedPrefs = getEncryptedPrefs(context)

            val privateKeyBase64 = encryptedPrefs.getString(PRIVATE_KEY_PREF, null)
            val publicKeyBase64 = encryptedPrefs.getString(PUBLIC_KEY_PREF, null)

            // If either half is missing or empty, this returns null and the caller generates and
            // saves a fresh pair over both entries.
            if (privateKeyBase64.isNullOrEmpty() || publicKeyBase64.isNullOrEmpty()) return null

            // The private key is read as PKCS#8 and the public key as X.509 SubjectPublicKeyInfo,
            // the formats RSA Key.encoded produces in saveKeyPair.
            KeyFactory.getInstance("RSA").let { keyFactory ->
                val privateKey: PrivateKey = keyFactory.generatePrivate(
                    PKCS8EncodedKeySpec(Base64.decode(privateKeyBase64, Base64.DEFAULT))
                )
                val publicKey: PublicKey = keyFactory.generatePublic(
                    X509EncodedKeySpec(Base64.decode(publicKeyBase64, Base64.DEFAULT))
                )

                return KeyPair(publicKey, privateKey)
            }
        } catch (e: Throwable) {
            // Any decode or storage error goes to onError and counts as no stored pair.
            onError?.invoke(e.message.toString())
            return null
        }
    }

    /**
     * Stores the key pair in encrypted shared preferences.
     * 
     * @param context Application context
     * @param keyPair The key pair to store
     * @param onError Optional callback for error handling with error message
     */
    private fun saveKeyPair(context: Context, keyPair: KeyPair, onError: ((String) -> Unit)?) {
        // Base64.DEFAULT inserts line breaks, and the DEFAULT decode in loadKeyPair accepts them.
        val privateKeyBase64 = Base64.encodeToString(keyPair.private.encoded, Base64.DEFAULT)
        val publicKeyBase64 = Base64.encodeToString(keyPair.public.encoded, Base64.DEFAULT)

        try {
            with(getEncryptedPrefs(context).edit()) {
                putString(PRIVATE_KEY_PREF, privateKeyBase64)
                putString(PUBLIC_KEY_PREF, publicKeyBase64)
                // apply() writes to disk in the background, so onError only sees failures while
                // opening or editing, not during the write.
                apply()
            }
        } catch (e: Throwable) {
            onError?.invoke(e.message.toString())
        }
    }

    /**
     * Creates and returns EncryptedSharedPreferences instance.
     * 
     * @param context Application context
     * @return SharedPreferences instance that encrypts keys and values
     */
    private fun getEncryptedPrefs(context: Context): SharedPreferences {
        // A new instance is built on every call. The AES-256-GCM master key is created in the
        // Android Keystore on first use and reused after that.
        return EncryptedSharedPreferences.create(
            PREFS_NAME,
            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * Builds a KeyStore containing the client certificate and private key.
     * Used for mTLS authentication.
     * 
     * @param context Application context
     * @return Initialized KeyStore
     * @throws Exception if keystore creation fails
     */
    fun buildKeyStore(context: Context): KeyStore {
        val keyPair = getOrCreateKeyPair(context)
        // This array holds one element, which is null when no certificate is stored or it fails to
        // parse.
        val clientCertificate = arrayOf(getClientCertificate(context)) // X509Certificate
        return KeyStore.getInstance(KeyStore.getDefaultType()).apply {
            // load(null, null) initializes an empty in-memory store, which is required before
            // entries can be set.
            load(null, null)
            // This is the only entry, stored with a null password. KeyManagerFactory.init in
            // createSslSocketFactory passes the same null.
            setKeyEntry(
                KEY_ALIAS,
                keyPair.private,
                null,
                clientCertificate
            )
        }
    }


    /**
     * Initializes and returns a TrustManager for server certificate validation.
     * 
     * @return X509TrustManager for SSL connections
     */
    fun getTrustManager(): X509TrustManager {
        val trustManagerFactory = TrustManagerFactory.getInstance(
            TrustManagerFactory.getDefaultAlgorithm()
        )
        // A null KeyStore means the platform's default CA set.
        trustManagerFactory.init(null as KeyStore?) // null uses the default trust store

        // The default algorithm yields a single X509TrustManager, so the first element is used.
        return trustManagerFactory.trustManagers[0] as X509TrustManager
    }

    /**
     * Creates and returns an SSLSocketFactory configured with client certificate
     * (for mTLS) and server trust store.
     * 
     * @param context Application context
     * @return Pair containing SSLSocketFactory and corresponding X509TrustManager
     */
    fun createSslSocketFactory(context: Context): Pair<SSLSocketFactory, X509TrustManager> {
        val keyStore = buildKeyStore(context)
        val trustManager = getTrustManager()

        val sslContext = SSLContext.getInstance("TLS").apply {
            val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply {
                init(keyStore, null)
            }
            // The same trustManager instance is returned in the pair, because OkHttp's
            // sslSocketFactory(factory, trustManager) expects the manager the factory was built
            // with.
            init(kmf.keyManagers, arrayOf<TrustManager>(trustManager), SecureRandom())
        }
        // return socket factory
        return Pair(sslContext.socketFactory, trustManager)
    }



    /**
     * Creates a Certificate Signing Request from the provided key pair.
     * 
     * @param keyPair The KeyPair to use for the CSR
     * @return CSR as Base64-encoded DER without line wrapping
     */
    fun createCsrPem(keyPair: KeyPair): String {
        // Subject DN
        val subject = X500Name("C=SA, ST=Riyadh, L=Makkah, O=Acme, OU=Acme.mobile, CN=beats.qa.acme.example")

        // Wrap public key in SPKI
        val spki = SubjectPublicKeyInfo.getInstance(keyPair.public.encoded)

        // Build CSR TBS (with empty attributes)
        val csrInfo = CertificationRequestInfo(
            subject,
            spki,
            DERSet()
        )

        // Sign the request
        val sigAlg = "SHA256withRSA"
        val sigInstance = Signature.getInstance(sigAlg)
        sigInstance.initSign(keyPair.private)
        // The signature covers the DER encoding of the request info, and the AlgorithmIdentifier
        // below must name the same SHA256withRSA algorithm.
        sigInstance.update(csrInfo.getEncoded(ASN1Encoding.DER))
        val signature = sigInstance.sign()

        // Assemble full CSR
        val csr = CertificationRequest(
            csrInfo,
            AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE),
            DERBitString(signature)
        )

        // Convert to Base64
        val der = csr.getEncoded()
        // NO_WRAP gives a single line of Base64 DER with no PEM header or footer.
        val base64 = Base64.encodeToString(der, Base64.NO_WRAP)
        return base64
    }


    /**
     * Gets or creates a new RSA key pair, persisted to encrypted preferences.
     *
     * @param context Application context
     * @param onError Optional callback for error handling
     * @return KeyPair (public and private)
     */
    fun getOrCreateKeyPair(
        context: Context,
        onError: ((String) -> Unit)? = null
    ): KeyPair {
        // The stored pair is loaded before any new one is made, so the key stays the same across
        // runs and still matches a certificate issued for an earlier CSR.
        var keyPair = loadKeyPair(context, onError)
        if (keyPair == null) {
            keyPair = generateKeyPair()
            saveKeyPair(context, keyPair, onError)
        }
        return keyPair
    }


    /*
    * Save client certificate
    * */
    fun saveClientCertificate(context: Context, certPem: String) {
        getEncryptedPrefs(context).edit {
            // The string is stored as given and only parsed when read.
            putString(CLIENT_CERT_PREF, certPem)
        }
    }
    
    /**
     * Retrieves the stored client certificate.
     * 
     * @param context Application context
     * @return X509Certificate if found, null otherwise
     */
    fun getClientCertificate(context: Context): X509Certificate? {
        return try {
            val certPem = getEncryptedPrefs(context).getString(CLIENT_CERT_PREF, null)
                ?: return null
            // A missing value or a parse error returns null; this method never throws.
            parseCertificate(certPem) as X509Certificate
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Stores the certificate validation date in encrypted preferences.
     * 
     * @param context Application context
     * @param date Date string
     */
    fun setCertificateValidationDate(context: Context, date: String) {
        // Errors are ignored here, so callers get no signal that the date was not saved.
        try {
            with(getEncryptedPrefs(context).edit()) {
                putString(CERT_VALIDATION_DATE_PREF, date)
                apply()
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Retrieves the stored certificate validation date.
     * 
     * @param context Application context
     * @return Date string or null if not found
     */
    fun getCertificateValidationDate(context: Context): String? {
        return try {
            getEncryptedPrefs(context).getString(CERT_VALIDATION_DATE_PREF, null)
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Parses a PEM-formatted X.509 certificate string into an X509Certificate object.
     * 
     * @param pem Certificate in PEM format
     * @return X509Certificate object
     * @throws Exception if certificate parsing fails
     */
    private fun parseCertificate(pem: String): X509Certificate {
        // The PEM markers and CR/LF are stripped so that both full PEM and bare Base64 input
        // decode to the same DER bytes.
        val base64 = pem
            .replace("-----BEGIN CERTIFICATE-----", "")
            .replace("-----END CERTIFICATE-----", "")
            .replace("\n", "")
            .replace("\r", "")
            .trim()

        val decoded = Base64.decode(base64, Base64.DEFAULT)
        val certFactory = CertificateFactory.getInstance("X.509")
        val inputStream = ByteArrayInputStream(decoded)
        return certFactory.generateCertificate(inputStream) as X509Certificate
    }
}
