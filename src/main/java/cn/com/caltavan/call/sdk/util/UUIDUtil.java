package cn.com.caltavan.call.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class UUIDUtil 
{
	/*生成的ID的长度--18位(14位时间 + 4位随机数)*/
	public static String createSessionID(){
		Date date =new Date();
		SimpleDateFormat newTimeFormat=new SimpleDateFormat ("yyyyMMddHHmmss"); 
		String datetime = newTimeFormat.format(date);
		Random random =new Random();
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < 4; i++) {
		    // nextInt(10) yields 0 to 9, so each ID is 14 time digits plus four of these. That
		    // gives 10000 possible suffixes per second.
		    int randvalue = random.nextInt(10);      
		    sb.append(randvalue);
		}
		return datetime + sb.toString();	
    }
	
	public static String createDataTag(){

		Date date =new Date();
		return date.getTime() + "";	
    }
}
