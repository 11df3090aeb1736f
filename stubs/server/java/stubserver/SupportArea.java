// Stand-in server (stubs/server), support area: stands in for the HES/ERP commands of that area.
package stubserver;

public class SupportArea extends Area {

	@Override
	protected void register() {
	}
}
