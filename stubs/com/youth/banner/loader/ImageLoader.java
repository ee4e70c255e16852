// Stand-in for youth banner 1.x (com.youth.banner), which is not served here: base of the app's image loaders.
package com.youth.banner.loader;

public abstract class ImageLoader implements ImageLoaderInterface {
}
