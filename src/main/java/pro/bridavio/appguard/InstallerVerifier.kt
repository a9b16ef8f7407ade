/*
 * Reads the installing package name through PackageManager.getInstallSourceInfo and checks it
 * against a set of accepted installer names, by default the two Play Store packages.
 * getInstallerFindings returns at most one message, telling a missing installer apart from an
 * unlisted one, and a lookup that throws counts as no installer.
 */
package pro.bridavio.appguard

import android.content.Context

/**
 * Checks whether the application was installed from a trusted store.
 */
object InstallerVerifier {

    const val PLAY_STORE = "com.android.vending"
    const val PLAY_STORE_LEGACY = "com.google.android.feedback"
    const val AMAZON_APPSTORE = "com.amazon.venezia"
    const val GALAXY_STORE = "com.sec.android.app.samsungapps"

    /**
     * The Amazon and Galaxy Store names are left out, so callers must pass them in
     * trustedInstallers to accept those stores.
     */
    val DEFAULT_TRUSTED_INSTALLERS: Set<String> = setOf(
        PLAY_STORE,
        PLAY_STORE_LEGACY,
    )

    fun getInstallerFindings(
        context: Context,
        trustedInstallers: Set<String> = DEFAULT_TRUSTED_INSTALLERS,
    ): List<String> {
        if (isInstalledFromTrustedSource(context, trustedInstallers)) return emptyList()
        val installer = installerPackageName(context)
        return listOf(
            if (installer == null) "Application was sideloaded (no installing package)"
            else "Application installed by untrusted source: $installer"
        )
    }

    fun installerPackageName(context: Context): String? = runCatching {
        context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
    }.getOrNull()

    fun isInstalledFromTrustedSource(
        context: Context,
        trustedInstallers: Set<String> = DEFAULT_TRUSTED_INSTALLERS,
    ): Boolean {
        val installer = installerPackageName(context) ?: return false
        return trustedInstallers.contains(installer)
    }

    /**
     * A lookup that throws gives false here, while installerPackageName turns the same failure
     * into null.
     */
    fun isTestInstall(context: Context): Boolean =
        runCatching {
            val info = context.packageManager.getInstallSourceInfo(context.packageName)
            info.installingPackageName == null && info.initiatingPackageName == null
        }.getOrDefault(false)
}
