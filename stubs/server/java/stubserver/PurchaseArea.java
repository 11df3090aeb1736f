// Stand-in server (stubs/server), purchase area: stands in for the HES/ERP commands of that area.
package stubserver;

public class PurchaseArea extends Area {

	@Override
	protected void register() {
	}
}
