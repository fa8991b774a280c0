// Stand-in for the game's MessageArgument: the rest of the command line as chat text.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;

public class MessageArgument implements ArgumentType<MessageArgument.Message> {
    public static MessageArgument message() {
        return new MessageArgument();
    }

    public static Component getMessage(CommandContext<CommandSourceStack> context, String name) {
        return Component.literal(context.getArgument(name, Message.class).text());
    }

    @Override
    public Message parse(StringReader reader) {
        // Takes the remaining text verbatim; the game's argument also resolves entity selectors
        // such as @p inside the message.
        String text = reader.getRemaining();
        reader.setCursor(reader.getCursor() + text.length());
        return new Message(text);
    }

    public record Message(String text) {
    }
}
