package teldetra.com.kellifox;

/**
 * Holds one day's astro-weather overview as strings, as parsed from the service's answer.
 */
public class OverviewInfo {
	String content = "";
	String date = "";
	/**
	 * Both fields start empty and are then set exactly as given.
	 */
	public OverviewInfo(String _content, String _date)
	{
		content = _content;
		date = _date;
	}
	public String getcontent()
	{
		return content;
	}
	public String getdate()
	{
		return date;
	}
}
