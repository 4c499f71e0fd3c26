/*
 * Builds GET query URLs for a remote astrology reporting service, sends them with the Apache
 * HttpClient, and returns the response body as a string. Neither method throws. An unknown host
 * yields "Network Error!", a malformed URL yields "Url illegal!", and other protocol or I/O errors
 * yield an empty string, so callers must tell these strings apart from real JSON.
 */
package teldetra.com.kellifox;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class TeldetraHTTPRequest {
	/**
	 * Replaced by a new DefaultHttpClient on each call, so it holds only the client used by the
	 * latest request.
	 */
	HttpClient client;
	/**
	 * Requests numberdate days of extended JSON horoscope text for sign_name, starting at
	 * date_start. The arguments are appended without encoding, so a space in any of them makes new
	 * URI throw, and the method returns "Url illegal!".
	 */
	public String getSignInfo(String sign_name,int numberdate,String date_start)
	{
		String TextRet="";
		try {
			/////////////////////////
			//Starting----- The request, returning Signinfo.
			/////////////////////////		
			// create url
			TextRet+="http://api.theastrologer.com/taReportsw/DailyHoroscope.aspx?PersonSign=";
			TextRet+=sign_name;
			
			TextRet+="&ReportVariation=ext&ReportFormat=JSON";
			TextRet+="&EffectiveDate="+date_start;
			TextRet+="&Days="+numberdate;
			TextRet+="&AccountId=YOUR_ACCOUNT_ID";
			
			//begin
			client = new DefaultHttpClient();
			URI url = new URI(TextRet);
			HttpGet method = new HttpGet(url);
			HttpResponse res = client.execute(method);
			HttpEntity resEntity = res.getEntity();
			// TextRet changes here from holding the URL to holding the response body, which
			// EntityUtils reads in full as text. The body is returned whatever the HTTP status
			// code.
			TextRet=EntityUtils.toString(resEntity);
			/////////////////////////
			//END, Ending, The above is the request, return Signinfo.
			/////////////////////////		
		} catch (UnknownHostException uhe) {
			TextRet="Network Error!";
			uhe.printStackTrace();
		}catch (URISyntaxException e) {
			TextRet="Url illegal!";
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			TextRet="";
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			TextRet="";
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			TextRet="";
		}
		return TextRet;
	}
	/**
	 * Requests AstroWeather intro text as JSON for the range datefrom to dateto. It builds, sends
	 * and reports errors in the same way as getSignInfo.
	 */
	public String getOverviewInfo(String datefrom,String dateto)
	{
		String TextRet="";
		try {
			/////////////////////////
			//Starting----- The request, returning overviewInfo.
			/////////////////////////		
			// create url
			TextRet+="http://api.theastrologer.com/taReportsw/DailyIntros.aspx?";
			TextRet+="ReportType=AstroWeather&ReportFormat=JSON";
			TextRet+="&DateFrom="+datefrom;
			TextRet+="&DateTo="+dateto;
			TextRet+="&AccountID=YOUR_ACCOUNT_ID&AppId=YOUR_APP_ID";
			
			
			//begin
			client = new DefaultHttpClient();
			URI url = new URI(TextRet);
			HttpGet method = new HttpGet(url);
			HttpResponse res = client.execute(method);
			HttpEntity resEntity = res.getEntity();
			TextRet=EntityUtils.toString(resEntity);
			/////////////////////////
			//END, Ending, The above is the request, return overviewInfo.
			/////////////////////////		
		} catch (UnknownHostException uhe) {
			TextRet="Network Error!";
			uhe.printStackTrace();
		}catch (URISyntaxException e) {
			TextRet="Url illegal!";
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			TextRet="";
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			TextRet="";
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			TextRet="";
		}
		
		return TextRet;
	}
}
