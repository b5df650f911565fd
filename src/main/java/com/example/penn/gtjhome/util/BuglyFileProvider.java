/*
 * Subclasses FileProvider with no changes, which gives the app a separate provider class to
 * declare in the manifest.
 */
package com.example.penn.gtjhome.util;

import androidx.core.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
