// Stand-in server (stubs/server), provisioning area: stands in for the calling SDK's
// auto-provisioning (CP) server that Configuration.zwan_Cp / zwan_CpGetConfig reach through
// ModpHttpClient at http://CpServerAddr:CpHttpPort and https://CpServerAddr:CpHttpSSLPort?...
// (the bare path "/"). The probe without a token is answered 511 (authentication required); the
// config request with the CP token gets the XML of the video account whose number is the MSISDN.
// Seed: data/video.json (cpTokens, ims); accounts from core.json (videoAccounts).
package stubserver;

import com.google.gson.JsonObject;

public class ProvisionArea extends Area {

	@Override
	protected void register() {
		server.root = this::provision;
	}

	private Reply provision(Req r) {
		if (!r.has("token"))
			return new Reply(511, "text/plain; charset=utf-8", "Network Authentication Required".getBytes());
		if (db.find("cpTokens", "token", r.get("token")) == null)
			return new Reply(401, "text/plain; charset=utf-8", "token refused".getBytes());
		String msisdn = r.get("MSISDN").replace("+86", "").replace("+", "");
		JsonObject a = db.find("videoAccounts", "number", msisdn);
		if (a == null)
			return new Reply(403, "text/plain; charset=utf-8", ("no account for MSISDN " + msisdn).getBytes());
		JsonObject ims = db.record("ims").getAsJsonObject();
		String xml = "<?xml version=\"1.0\"?>\n<wap-provisioningdoc version=\"1.1\">\n"
				+ " <characteristic type=\"VERS\">\n  <parm name=\"version\" value=\"" + r.get("vers") + "\"/>\n </characteristic>\n"
				+ " <characteristic type=\"APPAUTH\">\n"
				+ "  <parm name=\"UserName\" value=\"" + Q.s(a, "number") + "@" + Q.s(ims, "domain") + "\"/>\n"
				+ "  <parm name=\"Realm\" value=\"" + Q.s(ims, "realm") + "\"/>\n"
				+ "  <parm name=\"UserPwd\" value=\"" + Q.s(a, "password") + "\"/>\n </characteristic>\n"
				+ " <characteristic type=\"LBO_P-CSCF_Address\">\n"
				+ "  <parm name=\"Address\" value=\"" + Q.s(ims, "pcscf") + "\"/>\n </characteristic>\n"
				+ "</wap-provisioningdoc>\n";
		return new Reply(200, "text/xml; charset=utf-8", xml.getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}
}
