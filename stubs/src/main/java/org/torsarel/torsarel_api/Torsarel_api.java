// Stand-in for org.torsarel.torsarel_api.Torsarel_api: skeleton.
package org.torsarel.torsarel_api;


public class Torsarel_api {
}
