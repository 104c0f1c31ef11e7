package com.nordavo.ctetmitra.utils

/**
 * FREE until the licence server verifies a paid tier; EXPIRED once its expiry date has passed.
 */
enum class LicenseState {
    FREE, ACTIVATED, EXPIRED
}
