package ziputil

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class ZipUtilsTest {

    @get:Rule
    val temp = TemporaryFolder()

    @Test
    fun zipThenUnzipKeepsTheFolderTree() {
        val source = temp.newFolder("merged_data_files")
        File(source, "settings.json").writeText("{}")
        File(source, "scripts").mkdirs()
        File(source, "scripts/1.json").writeText("[1]")
        val zip = File(temp.root, "merged_data.zip")
        val errors = ArrayList<String>()

        ZipUtils.zip(source, zip) { errors.add(it) }
        var unzipped = false
        val target = File(temp.root, "download_data_files")
        ZipUtils.unzip(zip, target.path, { unzipped = true }, { errors.add(it) })

        assertTrue(errors.isEmpty())
        assertTrue(unzipped)
        assertEquals("{}", File(target, "settings.json").readText())
        assertEquals("[1]", File(target, "scripts/1.json").readText())
    }

    @Test
    fun anEntryLeavingTheTargetFolderIsRefused() {
        val zip = File(temp.root, "evil.zip")
        ZipOutputStream(zip.outputStream()).use {
            it.putNextEntry(ZipEntry("../outside.txt"))
            it.write("x".toByteArray())
            it.closeEntry()
        }
        var error: String? = null
        var unzipped = false
        val target = temp.newFolder("target")

        ZipUtils.unzip(zip, target.path, { unzipped = true }, { error = it })

        assertFalse(unzipped)
        assertTrue(error != null)
        assertFalse(File(temp.root, "outside.txt").exists())
    }
}
