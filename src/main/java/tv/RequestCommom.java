package tv;

public class RequestCommom {
	public final static String EXPERT_LOGIN_URL = "http://203.0.113.1:8082/remote-api/expertlogin";
	public final static String GLASSES_LOGIN_URL = "http://203.0.113.1:8082/remote-api/login";
	public final static String GLASSES_INQUIRY_EXPERT_URL = "http://203.0.113.1:8082/remote-api//hes/hesexpert/hesExperts";
	public final static String EXPERT_INQUIRY_ZWAN_NUMBER_URL = "http://203.0.113.1:8082/remote-api/hes/hesuser/hesZwanNumber";
}
