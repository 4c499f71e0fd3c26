package teldetra.com.kellifox;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

public class TeldetraParseJSON {
	/* variable member definition------------------------------------ */
	private ArrayList<SignInfo> Signlist = new ArrayList<SignInfo>();
	private ArrayList<OverviewInfo> Overviewlist = new ArrayList<OverviewInfo>();
	String m_sign_name="";
	String m_sign_content="";
	String m_sign_date="";
	String m_sign_mood="";
	String m_sign_rating="";

	String m_overview_content="";
	String m_overview_date="";
	
	/* Function definition------------------------------------ */
	// an escaped backslash or quote inside a value is hidden from the split on quotes, then put back
	static String hide(String json)
	{
		return json.replace("\\\\", "\u0001").replace("\\\"", "\u0002");
	}
	static String unhide(String value)
	{
		return value.replace('\u0001', '\\').replace('\u0002', '"');
	}
	// get JSONObject "result", return ArrayList<SignInfo>
	public ArrayList<SignInfo> getSignInfoList(String JSONObjectResult)
	{
		
		if (JSONObjectResult.equalsIgnoreCase("") == false) {
			// split into objects, then read the quoted keys and values of each one
			StringTokenizer astmp = new StringTokenizer(JSONObjectResult,"{");
			while(astmp.hasMoreTokens()){
				String token=astmp.nextToken();
				if (token.contains("CONTENT")){

					StringTokenizer temp = new StringTokenizer(hide(token), "\"");
					while(temp.hasMoreTokens()){
						String tmp=temp.nextToken();
						if(tmp.equalsIgnoreCase("CONTENT")){
							temp.nextToken();
							m_sign_content=unhide(temp.nextToken());
						}
						if(tmp.equalsIgnoreCase("HEADING")){
							temp.nextToken();
							String[] headings = unhide(temp.nextToken()).split("for");
							m_sign_name=headings[0].substring(0, headings[0].length()-1);
							m_sign_date=headings[1];
						}
						if(tmp.equalsIgnoreCase("MOOD")){
							temp.nextToken();
							m_sign_mood=unhide(temp.nextToken());
						}
						if(tmp.equalsIgnoreCase("RATING")){
							temp.nextToken();
							m_sign_rating=unhide(temp.nextToken());
						}
						
						if(	m_sign_content.equalsIgnoreCase("")==false && m_sign_name.equalsIgnoreCase("")==false
								&& m_sign_date.equalsIgnoreCase("")==false && m_sign_mood.equalsIgnoreCase("")==false
								&& m_sign_rating.equalsIgnoreCase("")==false){
							
							SignInfo signinfo =new SignInfo(m_sign_name, m_sign_content, m_sign_date, m_sign_mood, m_sign_rating);
							Signlist.add(signinfo);
							
							//reset...
							m_sign_name="";
							m_sign_content="";
							m_sign_date="";
							m_sign_mood="";
							m_sign_rating="";
							
						}
						
					}
				}
			}
		}
		return Signlist;
	}
	// get JSONObject "result", return ArrayList<OverviewInfo>
	public ArrayList<OverviewInfo> getOverviewInfoList(String JSONObjectResult)
	{
		if (JSONObjectResult.equalsIgnoreCase("") == false) {
			StringTokenizer astmp = new StringTokenizer(hide(JSONObjectResult),"\"");
			while(astmp.hasMoreTokens()){
				String token=astmp.nextToken();
				if (token.contains("Date-")){
					m_overview_date=token.substring("Date-".length());
				}
				if(token.equalsIgnoreCase("AstroWeatherLong")){
					astmp.nextToken();
					m_overview_content=unhide(astmp.nextToken());
				}
				if(m_overview_content.equalsIgnoreCase("")==false && m_overview_date.equalsIgnoreCase("")==false){
					OverviewInfo overviewinfo =new OverviewInfo(m_overview_content, m_overview_date);
					Overviewlist.add(overviewinfo);
					//reset
					m_overview_content="";
					m_overview_date="";
				}
			}
			
		}
		return Overviewlist;
	}
	// log sign lists
	public void logSignlist(ArrayList<SignInfo> signlist)
	{		
		Iterator<SignInfo> it;
		if(signlist == null)
			return;
		it=signlist.iterator();
		SignInfo current;
		Log.i("appdebug", "SignInfo ---------------");
		while(it.hasNext())
		{
			current=it.next();
			Log.i("appdebug", "current getname = "+current.getname()+"\r\n");
			Log.i("appdebug", "current getcontent = "+current.getcontent()+"\r\n");
			Log.i("appdebug", "current getdate = "+current.getdate()+"\r\n");
			Log.i("appdebug", "current getmood = "+current.getmood()+"\r\n");
			Log.i("appdebug", "current getrating = "+current.getrating()+"\r\n");
		}
		
	}
	public void logOverviewlist(ArrayList<OverviewInfo> overviewlist)
	{		
		Iterator<OverviewInfo> it;
		if(overviewlist == null)
			return;
		it=overviewlist.iterator();
		OverviewInfo current;
		Log.i("appdebug", "overviewlist ---------------");
		while(it.hasNext())
		{
			current=it.next();
			Log.i("appdebug", "current getcontent = "+current.getcontent()+"\r\n");
			Log.i("appdebug", "current getdate = "+current.getdate()+"\r\n");
		}
		
	}
}
