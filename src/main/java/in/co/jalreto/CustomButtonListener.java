/*
 * Callback contract reporting a clicked row position together with a view id.
 */
package in.co.jalreto;

public interface CustomButtonListener
{
    void onButtonClickListener(int position,int id);

}
