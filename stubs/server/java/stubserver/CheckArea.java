// Stand-in server (stubs/server), check area: stands in for the HES/ERP commands of that area.
package stubserver;

public class CheckArea extends Area {

	@Override
	protected void register() {
	}
}
