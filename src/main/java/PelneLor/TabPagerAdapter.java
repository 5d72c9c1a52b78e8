package PelneLor;

/** Only the type of Multimedia_Tab's unused field "pagerAdapter"; the tabs use ViewPagerAdapter. */
public class TabPagerAdapter {
}
