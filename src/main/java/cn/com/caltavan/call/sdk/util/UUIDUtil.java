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
		    // nextInt(9) yields 0 to 8, so each ID is 14 time digits plus four of these. That
		    // gives 6561 possible suffixes per second.
		    int randvalue = random.nextInt(9);      
		    sb.append(randvalue);
		}
		return datetime + sb.toString();	
    }
	
	public static String createDataTag(){

		Date date =new Date();
		return date.getTime() + "";	
    }
}
