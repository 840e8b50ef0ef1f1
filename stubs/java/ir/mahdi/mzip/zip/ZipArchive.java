/* Stand-in for the mzip library (not served here). */
package ir.mahdi.mzip.zip;

// SHELL: compiles only; to be written for real.
public class ZipArchive {
    public static void unzip(String zipFilePath, String destinationFolderPath, String password) throws Exception {
    }
}
