package PelneLor;

/** Only the type of Full_Image_VIew's unused field "adapter"; the pager there uses UrlPagerAdapter. */
public class FullScreenImageAdapter {
}
