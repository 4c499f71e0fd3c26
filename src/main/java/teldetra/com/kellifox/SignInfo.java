/*
 * Holds one horoscope entry's name, content, date, mood and rating as strings, fixed by the
 * constructor and read through getters; horoscopecontent parses the rating as an integer.
 */
package teldetra.com.kellifox;

public class SignInfo {
	String name = "";
	String content = "";
	String date = "";
	String mood = "";
	String rating = "";
	public SignInfo(String _name, String _content, String _date, String _mood, String _rating)
	{
		name = _name;
		content = _content;
		date = _date;
		mood = _mood;
		rating = _rating;
	}
	public String getname()
	{
		return name;
	}
	public String getcontent()
	{
		return content;
	}
	public String getdate()
	{
		return date;
	}
	public String getmood()
	{
		return mood;
	}
	public String getrating()
	{
		return rating;
	}
}
