package PelneLor;

/** Only the value type of Multimedia_Tab's unused map "tabInfoMap". */
public class TabInfo {
}
