package com.nordavo.ctetmitra

import com.nordavo.ctetmitra.data.db.DatabaseModule
import com.nordavo.ctetmitra.data.repository.RepositoryModule
import com.nordavo.ctetmitra.stubs.ContentServer
import com.nordavo.ctetmitra.stubs.FakeAndroidKeyStore
import com.nordavo.ctetmitra.utils.LicenseManager
import org.junit.rules.ExternalResource
import java.io.File

/**
 * Before each test: the AndroidKeyStore stand-in installed, the process-wide singletons (database,
 * repositories, licence manager) cleared so the app starts afresh on this test's application, and
 * the content server from stubs/ serving root, or stopped when offline.
 */
class AppRule(private val online: Boolean = true, root: File = File("stubs/content")) : ExternalResource() {
    val server = ContentServer(root)

    override fun before() {
        FakeAndroidKeyStore.install()
        clearStatic(DatabaseModule::class.java, "instance")
        clearStatic(RepositoryModule::class.java, "database")
        clearStatic(LicenseManager::class.java, "instance")
        server.start()
        if (!online) server.stop()
    }

    override fun after() = server.stop()

    private fun clearStatic(owner: Class<*>, name: String) {
        owner.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
}
